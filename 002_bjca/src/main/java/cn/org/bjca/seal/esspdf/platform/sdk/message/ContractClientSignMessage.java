/*
 * Extends ClientSignMessage with the settings for one signer slot in a multi-party contract: a
 * rule number, the signers, the signature and hash algorithms, the area size and how the slot is
 * located.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.util.List;

/**
 * 此类用于多人合同请求参数封装
 */
public class ContractClientSignMessage extends ClientSignMessage {

	private static final long serialVersionUID = -786683528303368958L;

	/**
	 * 征签序号
 	 */
	private String ruleNum;
	/**
	 * 参与合同签署的人员信息
	 */
	List<UserInfoMessage> signerList;
	/**
	 * 签名算法
	 */
	private String signAlgo;
	/**
	 * 签名原文hash算法
	 */
	private String hashAlgo;
	/**
	 * 征签区域-宽度
	 */
	private String width = "0";
	/**
	 * 征签区域-高度
	 */
	private String height = "0";
	/**
	 * 征签定位类型 1-关键字征签 2-坐标征签 3-空白处按顺序征签,空白页关键字
	 */
	private String locationType = "1";

	public String getRuleNum() {
		return ruleNum;
	}

	public void setRuleNum(String ruleNum) {
		this.ruleNum = ruleNum;
	}

	public List<UserInfoMessage> getSignerList() {
		return signerList;
	}

	public void setSignerList(List<UserInfoMessage> signerList) {
		this.signerList = signerList;
	}

	/**
	 * This pair and the locationType pair below read and write this subclass's own fields, so
	 * values set through these overrides are kept here and are not passed to the superclass.
	 */
	@Override
	public String getSignAlgo() {
		return signAlgo;
	}

	@Override
	public void setSignAlgo(String signAlgo) {
		this.signAlgo = signAlgo;
	}

	public String getHashAlgo() {
		return hashAlgo;
	}

	public void setHashAlgo(String hashAlgo) {
		this.hashAlgo = hashAlgo;
	}

	/**
	 * Defaults to "0", as does height; both sizes are kept as strings, and locationType defaults
	 * to "1".
	 */
	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	@Override
	public String getLocationType() {
		return locationType;
	}

	@Override
	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}
}
