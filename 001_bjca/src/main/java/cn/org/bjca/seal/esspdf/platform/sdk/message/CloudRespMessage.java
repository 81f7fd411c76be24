/*
 * Serializable response bean for cloud signing calls. It holds the status code and text, ids for
 * the sign, business and sign group, the signed data, and extra results such as digests, per-user
 * sign info and client sign items. When no status text was set, it is looked up by code in
 * ErrorCodeSingle, so a response carrying only a code still gives a message. The raw body bytes
 * are kept out of JSON.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import cn.org.bjca.seal.esspdf.platform.sdk.utils.ErrorCodeSingle;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CloudRespMessage implements Serializable{

	private static final long serialVersionUID = -5013908405117901737L;
	private String statusCode;
	private String statusInfo;
	private String signId;
	private String businessId;
	private String signGroupId;
	private String signData;
	private Map<String, Object> extendMap;
	/**
	 * Package-private, so classes in this package can reach it without the accessor.
	 */
	ServerDigestMessages serverDigestMessages;
	private List<UserSignInfoMessage> userSignInfoList;
	private List<ClientSignBean> clientSignList;
	private String nonce;
	private String signStatusCode;
	private byte[] body;
	private UserInfoMessage userInfo;
	public List<UserSignInfoMessage> getUserSignInfoList() {
		return userSignInfoList;
	}
	public void setUserSignInfoList(List<UserSignInfoMessage> userSignInfoList) {
		this.userSignInfoList = userSignInfoList;
	}
	public String getStatusCode() {
		return statusCode;
	}
	/**
	 * Example: with statusCode "200" and statusInfo null or "", this returns whatever text the
	 * ErrorCodeSingle singleton maps to "200". Any non-empty statusInfo is returned in place of
	 * the lookup.
	 */
	public String getStatusInfo() {
		if(statusInfo != null && !"".equals(statusInfo)) {
			return statusInfo;
		}
		return ErrorCodeSingle.getInstance().getErrorCodeInfo(statusCode);
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public String getSignId() {
		return signId;
	}
	public void setSignId(String signId) {
		this.signId = signId;
	}
	/**
	 * The accessor name is signDataId while the field is signData, so JSON built from the
	 * accessors uses the name signDataId.
	 */
	public String getSignDataId() {
		return signData;
	}
	public void setSignDataId(String signDataId) {
		this.signData = signDataId;
	}
	public Map<String, Object> getExtendMap() {
		return extendMap;
	}
	public void setExtendMap(Map<String, Object> extendMap) {
		this.extendMap = extendMap;
	}
	public ServerDigestMessages getServerDigestMessages() {
		return serverDigestMessages;
	}
	public void setServerDigestMessages(ServerDigestMessages serverDigestMessages) {
		this.serverDigestMessages = serverDigestMessages;
	}
	public String getBusinessId() {
		return businessId;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	public String getNonce() {
		return nonce;
	}
	public void setNonce(String nonce) {
		this.nonce = nonce;
	}
	public String getSignStatusCode() {
		return signStatusCode;
	}
	public void setSignStatusCode(String signStatusCode) {
		this.signStatusCode = signStatusCode;
	}
	/**
	 * JsonIgnore keeps the body bytes out of JSON in both directions, so they must be set with
	 * setBody.
	 */
	@JsonIgnore
	public byte[] getBody() {
		return body;
	}
	public void setBody(byte[] body) {
		this.body = body;
	}
	public List<ClientSignBean> getClientSignList() {
		return clientSignList;
	}
	public void setClientSignList(List<ClientSignBean> clientSignList) {
		this.clientSignList = clientSignList;
	}
	public UserInfoMessage getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfoMessage userInfo) {
		this.userInfo = userInfo;
	}
	public void setStatusInfo(String statusInfo) {
		this.statusInfo = statusInfo;
	}
	public String getSignGroupId() {
		return signGroupId;
	}
	public void setSignGroupId(String signGroupId) {
		this.signGroupId = signGroupId;
	}
	
	
}
