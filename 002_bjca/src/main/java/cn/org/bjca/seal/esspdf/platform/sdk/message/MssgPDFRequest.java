/*
 * Serializable request for signing several PDF files as one group: the per-file sign messages, a
 * policy type, the client address, user info, string extension values, a group id, an operation
 * time and a nested SignRequest. The getters and setters only store and return values.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 请求参数
 * 
 *
 */
public class MssgPDFRequest implements Serializable {

	private static final long serialVersionUID = -5384854908550856921L;

	/**
	 * Defaults to "1" when no policy type is set.
	 */
	private String policyType = "1";

	/**
	 * Starts as an empty list, so callers can add to it directly; setClientSignMessages may
	 * replace it with null.
	 */
	private List<MssgPDFSignMessage> clientSignMessages = new ArrayList<MssgPDFSignMessage>();

	private String clientAddress;

	private BaseUserInfo userinfo;
	
	private Map<String, String> extendMap;

	private String signGroupId;

	/**
	 * Primitive long, so an unset operation time reads 0.
	 */
	private long operateTime;

	private SignRequest signDataRequest;

	public String getPolicyType() {
		return policyType;
	}

	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	public String getClientAddress() {
		return clientAddress;
	}

	public void setClientAddress(String clientAddress) {
		this.clientAddress = clientAddress;
	}

	/**
	 * Null until set; unlike MssgPDFResponse, the values here are strings.
	 */
	public Map<String, String> getExtendMap() {
		return extendMap;
	}

	public void setExtendMap(Map<String, String> extendMap) {
		this.extendMap = extendMap;
	}

	public String getSignGroupId() {
		return signGroupId;
	}

	public void setSignGroupId(String signGroupId) {
		this.signGroupId = signGroupId;
	}

	public SignRequest getSignDataRequest() {
		return signDataRequest;
	}

	public void setSignDataRequest(SignRequest signDataRequest) {
		this.signDataRequest = signDataRequest;
	}

	public BaseUserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(BaseUserInfo userinfo) {
		this.userinfo = userinfo;
	}

	public long getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(long operateTime) {
		this.operateTime = operateTime;
	}

	public List<MssgPDFSignMessage> getClientSignMessages() {
		return clientSignMessages;
	}

	public void setClientSignMessages(List<MssgPDFSignMessage> clientSignMessages) {
		this.clientSignMessages = clientSignMessages;
	}
}
