/*
 * Serializable user record: a channel id, enterprise and user key ids, a map of credit codes keyed
 * by type, and an attached AuthTokenInfo.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: BaseUserInfo
 * 
 * 1: 用户信息
 */
public class BaseUserInfo implements Serializable {

	private static final long serialVersionUID = 4070526478316333185L;

	private String channelId;

	private String enterpriseKeyID;
	
	private String keyID;
	
	/**
	 * Starts as an empty HashMap; getCreditCodes returns this same live map, so changes a caller
	 * makes to it show up here.
	 */
	private Map<String, String> creditCodes = new HashMap<String, String>();
	
	private AuthTokenInfo authToken;

	/**
	 * Puts into the current map, so a repeated type replaces the earlier code; after
	 * setCreditCodes(null) this throws NullPointerException.
	 */
	public void addCreditCode(String typ, String creditCode) {
		creditCodes.put(typ, creditCode);
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	

	public String getEnterpriseKeyID() {
		return enterpriseKeyID;
	}

	public void setEnterpriseKeyID(String enterpriseKeyID) {
		this.enterpriseKeyID = enterpriseKeyID;
	}

	public String getKeyID() {
		return keyID;
	}

	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}

	public Map<String, String> getCreditCodes() {
		return creditCodes;
	}

	public void setCreditCodes(Map<String, String> creditCodes) {
		this.creditCodes = creditCodes;
	}

	public AuthTokenInfo getAuthToken() {
		return authToken;
	}

	public void setAuthToken(AuthTokenInfo authToken) {
		this.authToken = authToken;
	}
}
