/*
 * Pairs one user's info with the list of signing messages for that user, as a serializable bean.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.io.Serializable;
import java.util.List;

public class MobileSignRequestMessage implements Serializable{

	private static final long serialVersionUID = -5384854908550856921L;
	
	private UserInfoMessage userInfo;

	private List<ClientSignMessage> clientSign;

	public UserInfoMessage getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoMessage userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * No default, so this returns null until setClientSign is called.
	 */
	public List<ClientSignMessage> getClientSign() {
		return clientSign;
	}

	public void setClientSign(List<ClientSignMessage> clientSign) {
		this.clientSign = clientSign;
	}
	
	

}
