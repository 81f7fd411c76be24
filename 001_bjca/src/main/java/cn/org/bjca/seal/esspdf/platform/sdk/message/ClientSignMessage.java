/*
 * Serializable request bean for a client signing job. It holds the target file, how to place the
 * seal (keyword or pixel rectangle, with search order and offsets), the signers, the algorithms,
 * and the raw PDF, data and image bytes. Fields have defaults, so a message given only a file id
 * and a keyword uses keyword location, forward search and zero offsets. The three byte-array
 * getters are marked JsonIgnore, so JSON carries none of those bytes.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;

public class ClientSignMessage implements Serializable {


	private static final long serialVersionUID = 2083681711218342137L;
	private String fileUniqueId;
	private String keyword;
	private RectangleBean rectangleBean;
	private String ruleType = "1";//定位类型  2:像素定位  1：关键字定位
	private String moveType = "3";//移动方向
	private String searchOrder = "1";//搜索顺序，默认从前到后
	/**
	 * The boxed Integer offsets default to 0, but a setter can store null, and unboxing null
	 * throws.
	 */
	private Integer moveSize = 0;//两个关键字定位添加签章X轴方向移动的像素点
	private Integer heightMoveSize = 0;// 两个关键字定位添加的签章Y轴方向移动的像素点
	/**
	 * fileSize and num are primitives, so they read 0 when never set.
	 */
	private int fileSize;
	private int num;//第几个
	private String ruleNum;
	private byte[] pdfBty;
	private byte[] dataBty;
	private byte[] imageBty;// 静态印章图片，页眉，页脚签章
	/**
	 * Unlike the other fields, this one is package-private, so classes in this package can read it
	 * directly. It stays null until setSignerList is called.
	 */
	List<UserInfoMessage> signerList;

	private String signAlgo;
	private String hashAlgo;
	//服务器笔图片宽度、高度
	private String width = "0";
	/**
	 * Like width above, height is text that defaults to "0", so callers must parse it before using
	 * it as a number.
	 */
	private String height = "0";
	//业务类型
	private String signType = "";
	//软渲染、硬渲染类型
	private String uiType = "";

	/**
	 * Uses the same default and codes as ruleType, but the class does not keep the two in step, so
	 * setting one leaves the other unchanged.
	 */
	private String locationType = "1"; //印章定位类型 1 关键字 2 像素
	private String content;
	private String viewURL;

	/**
	 * Jackson merges annotations across a property's accessors, so ignoring the getter also skips
	 * pdfBty when reading JSON; it must be set with setPdfBty directly.
	 */
	@JsonIgnore
	public byte[] getPdfBty() {
		return pdfBty;
	}

	public void setPdfBty(byte[] pdfBty) {
		this.pdfBty = pdfBty;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getMoveType() {
		return moveType;
	}

	public void setMoveType(String moveType) {
		this.moveType = moveType;
	}

	public String getSearchOrder() {
		return searchOrder;
	}

	public void setSearchOrder(String searchOrder) {
		this.searchOrder = searchOrder;
	}

	public String getFileUniqueId() {
		return fileUniqueId;
	}

	public void setFileUniqueId(String fileUniqueId) {
		this.fileUniqueId = fileUniqueId;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public Integer getMoveSize() {
		return moveSize;
	}

	public void setMoveSize(Integer moveSize) {
		this.moveSize = moveSize;
	}

	public Integer getHeightMoveSize() {
		return heightMoveSize;
	}

	public void setHeightMoveSize(Integer heightMoveSize) {
		this.heightMoveSize = heightMoveSize;
	}

	public RectangleBean getRectangleBean() {
		return rectangleBean;
	}

	public void setRectangleBean(RectangleBean rectangleBean) {
		this.rectangleBean = rectangleBean;
	}

	public String getRuleType() {
		return ruleType;
	}

	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}

	public String getRuleNum() {
		return ruleNum;
	}

	public void setRuleNum(String ruleNum) {
		this.ruleNum = ruleNum;
	}
	@JsonIgnore
	public byte[] getImageBty() {
		return imageBty;
	}

	public void setImageBty(byte[] imageBty) {
		this.imageBty = imageBty;
	}

	public List<UserInfoMessage> getSignerList() {
		return signerList;
	}

	public void setSignerList(List<UserInfoMessage> signerList) {
		this.signerList = signerList;
	}

	public String getSignAlgo() {
		return signAlgo;
	}

	public void setSignAlgo(String signAlgo) {
		this.signAlgo = signAlgo;
	}

	public String getHashAlgo() {
		return hashAlgo;
	}

	public void setHashAlgo(String hashAlgo) {
		this.hashAlgo = hashAlgo;
	}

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

	public String getLocationType() {
		return locationType;
	}

	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}
	
	@JsonIgnore
	public byte[] getDataBty() {
		return dataBty;
	}

	public void setDataBty(byte[] dataBty) {
		this.dataBty = dataBty;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getUiType() {
		return uiType;
	}

	public void setUiType(String uiType) {
		this.uiType = uiType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getViewURL() {
		return viewURL;
	}

	public void setViewURL(String viewURL) {
		this.viewURL = viewURL;
	}
}
