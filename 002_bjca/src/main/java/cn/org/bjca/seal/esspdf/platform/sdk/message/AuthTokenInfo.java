/*
 * Holds a token's lifetime, signature algorithm, signature value, signing certificate and claim
 * text as a serializable bean with plain getters and setters and no validation.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.io.Serializable;

public class AuthTokenInfo implements Serializable {
	private static final long serialVersionUID = 4649227361664907900L;

	/**
	 * Primitive int, so an unset lifetime reads 0; this class does not fix its units.
	 */
	private int expiresIn;

	private String signAlgo;

	private String signData;

	private String signCert;

	private String authClaimInfo;

	public int getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(int expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getSignAlgo() {
		return signAlgo;
	}

	public void setSignAlgo(String signAlgo) {
		this.signAlgo = signAlgo;
	}

	public String getSignCert() {
		return signCert;
	}

	public void setSignCert(String signCert) {
		this.signCert = signCert;
	}

	public String getAuthClaimInfo() {
		return authClaimInfo;
	}

	public void setAuthClaimInfo(String authClaimInfo) {
		this.authClaimInfo = authClaimInfo;
	}

	public String getSignData() {
		return signData;
	}

	public void setSignData(String signData) {
		this.signData = signData;
	}

}
