/*
 * Carries the outcome of a certificate check: not-yet-valid, expired and revoked flags, an overall
 * verdict, a status code, a message and an extension map. Every flag defaults to false. When no
 * message was set, getVerifyMessage falls back to a text looked up from the status code.
 */
package cn.org.bjca.mssp.mssg.client;

import cn.org.bjca.seal.esspdf.platform.sdk.utils.ErrorCodeSingle;

import java.io.Serializable;
import java.util.Map;

public class CertVerifyResult implements Serializable{
	private static final long serialVersionUID = 2599982957565255802L;
	private boolean isNotYetValid;

	private boolean isExpired;

	private boolean revoked;

	private boolean verifyResult;

	private String statusCode;

	private String verifyMessage;

	

	private Map<String,String> extendMap;

	public boolean isNotYetValid() {
		return isNotYetValid;
	}

	public void setNotYetValid(boolean isNotYetValid) {
		this.isNotYetValid = isNotYetValid;
	}

	public boolean isExpired() {
		return isExpired;
	}

	public void setExpired(boolean isExpired) {
		this.isExpired = isExpired;
	}

	public boolean isVerifyResult() {
		return verifyResult;
	}

	public void setVerifyResult(boolean verifyResult) {
		this.verifyResult = verifyResult;
	}

	@Override
	public String toString() {
		return "CertVerifyResult [isNotYetValid=" + isNotYetValid
				+ ", isExpired=" + isExpired + ", revoked=" + revoked
				+ ", verifyResult=" + verifyResult + ",statusCode ="+statusCode+" verifyMessage=" + verifyMessage + "]";
	}

	public boolean isRevoked() {
		return revoked;
	}

	public void setRevoked(boolean revoked) {
		this.revoked = revoked;
	}

	public String getStatusCode() {
		return statusCode;
	}

	/**
	 * The parameter is stored as statusCode, which is the key getVerifyMessage uses for its
	 * lookup.
	 */
	public void setStatusCode(String verifyCode) {
		this.statusCode = verifyCode;
	}

	/**
	 * An explicit non-empty message wins, and otherwise ErrorCodeSingle supplies a text for the
	 * current statusCode. toString prints the raw field instead, so it can show null while this
	 * getter returns a looked-up text.
	 */
	public String getVerifyMessage() {
		if(this.verifyMessage != null && !"".equals(verifyMessage))
			return this.verifyMessage;
		else
			return ErrorCodeSingle.getInstance().getErrorCodeInfo(this.statusCode);
	}

	public void setVerifyMessage(String verifyMessage) {
		this.verifyMessage = verifyMessage;
	}

	public Map<String,String> getExtendMap() {
		return extendMap;
	}

	public void setExtendMap(Map<String,String> extendMap) {
		this.extendMap = extendMap;
	}

}
