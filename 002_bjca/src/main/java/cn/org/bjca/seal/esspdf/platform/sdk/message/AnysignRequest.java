/*
 * Carries one signing job as a serializable bean: the signers, the files to sign, a channel id, a
 * nested SignRequest, a challenge code, an expiry time and a job id, plus a free-form extension
 * map. Fields are only stored and returned; nothing is checked or derived.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnysignRequest implements Serializable {

	/**
	 * Fixed stream version; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -784233350224730177L;

	/**
	 * Both lists start empty rather than null, but their setters accept any list, including null.
	 */
	private List<AnysignSigner> signerList = new ArrayList<AnysignSigner>();

	private List<FileInfo> signDataList = new ArrayList<FileInfo>();

	private String channelId;

	private SignRequest signDataRequest;

	private String challengeCode;

	/**
	 * Primitive long, so an unset expiry reads 0.
	 */
	private long expTime;

	private String signJobId;

	private Map<String, Object> extendMap;

	public String getChallengeCode() {
		return challengeCode;
	}

	public void setChallengeCode(String challengeCode) {
		this.challengeCode = challengeCode;
	}

	public String getSignJobId() {
		return signJobId;
	}

	public void setSignJobId(String signJobId) {
		this.signJobId = signJobId;
	}

	public long getExpTime() {
		return expTime;
	}

	public void setExpTime(long expTime) {
		this.expTime = expTime;
	}

	public Map<String, Object> getExtendMap() {
		return extendMap;
	}

	public void setExtendMap(Map<String, Object> extendMap) {
		this.extendMap = extendMap;
	}

	public List<AnysignSigner> getSignerList() {
		return signerList;
	}

	public void setSignerList(List<AnysignSigner> signerList) {
		this.signerList = signerList;
	}

	public List<FileInfo> getSignDataList() {
		return signDataList;
	}

	public void setSignDataList(List<FileInfo> signDataList) {
		this.signDataList = signDataList;
	}

	public SignRequest getSignDataRequest() {
		return signDataRequest;
	}

	public void setSignDataRequest(SignRequest signDataRequest) {
		this.signDataRequest = signDataRequest;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

}
