/*
 * Holds the fields of one request as a serializable bean: plain strings and numbers, an extension
 * map, a list of ClientSignMessage entries, a DocumentInfo and a nested UserInfoMessage. Each
 * field is reached through a matching getter and setter. No method checks or transforms a value,
 * so a reader gets back exactly what a caller set. No call order is imposed. Lists, maps and
 * nested objects are stored and returned by reference, so a change made through a returned list or
 * map is seen by every holder of this request.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * type, ruleNum and templateNum start as empty strings and policyType starts as "1", so a request
 * built without setting them carries those values instead of null. Every other object field starts
 * as null, and the two float sizes start at 0.0.
 */
public class ReqMessage implements Serializable {
  /**
   * Set explicitly so serialized requests stay readable from one build to the next. Changing it
   * makes instances serialized earlier fail to deserialize with InvalidClassException.
   */
  private static final long    serialVersionUID = -5384854908550856921L;

  //机构编号
  private String               orgCode;

  //业务类型
  private String               type             = "";

  //规则编号
  private String               ruleNum          = "";

  //规则编号集
  private List<String>         ruleNumList;

  //模板编号
  private String               templateNum      = "";

  //印章底图
  private String               sealImg;

  private String               contents;

  /**
   *  签署页数量
   */
  private Integer              num;

  private String               serverSealNum;

  /**
   * Primitive float, so an unset width reads as 0.0 and cannot be told apart from a real zero
   * width. UserSeal keeps its sizes as nullable Float values instead.
   */
  private float                sealWidth;

  private float                sealHeight;

  private String               signCert;

  private String               signData;

  //指定服务端签署时序
  private String               policyType       = "1";

  private String               signId;

  /**
   * Kept as given and not copied, so the list passed to the setter is the same list the getter
   * returns.
   */
  private List<ClientSignMessage>        clientSignMessages;

  private DocumentInfo         documentInfo;

  /**
   * Null until setExtendMap is called, so code that reads it must check for null before iterating.
   */
  private Map<String, String>  extendMap;

  private String clientAddress;

  private UserInfoMessage      userinfo;

  /**
   * java.util.Date is mutable and is kept by reference. Changing that Date after setOperateTime
   * also changes the value held by this request.
   */
  private Date                 operateTime;

  /**
   * 业务平台应用id
   */
  private String               appId;

  /**
   * 业务平台获取，返回原样
   */
  private String               nonce;

  /**
   * 业务平台自定义组装拼接字符串
   */
  private String               businessId;

  /**
   * 多人签署时挂钩标识
   */
  private String               signGroupId;

  private String               viewURL;

  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public String getClientAddress() {
    return clientAddress;
  }

  public void setClientAddress(String clientAddress) {
    this.clientAddress = clientAddress;
  }

  public UserInfoMessage getUserinfo() {
    return userinfo;
  }

  public void setUserinfo(UserInfoMessage userinfo) {
    this.userinfo = userinfo;
  }

  public String getOrgCode() {
    return orgCode;
  }

  public void setOrgCode(String orgCode) {
    this.orgCode = orgCode;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getRuleNum() {
    return ruleNum;
  }

  public void setRuleNum(String ruleNum) {
    this.ruleNum = ruleNum;
  }

  public String getTemplateNum() {
    return templateNum;
  }

  public void setTemplateNum(String templateNum) {
    this.templateNum = templateNum;
  }

  public List<String> getRuleNumList() {
    return ruleNumList;
  }

  public void setRuleNumList(List<String> ruleNumList) {
    this.ruleNumList = ruleNumList;
  }

  public String getContents() {
    return contents;
  }

  public void setContents(String contents) {
    this.contents = contents;
  }

  public List<ClientSignMessage> getClientSignMessages() {
    return clientSignMessages;
  }

  public void setClientSignMessages(List<ClientSignMessage> clientSignMessages) {
    this.clientSignMessages = clientSignMessages;
  }

  /**
   * Boxed Integer that stays null until setNum is called. Unboxing it to int before that throws
   * NullPointerException.
   */
  public Integer getNum() {
    return num;
  }

  public void setNum(Integer num) {
    this.num = num;
  }

  public float getSealWidth() {
    return sealWidth;
  }

  public void setSealWidth(float sealWidth) {
    this.sealWidth = sealWidth;
  }

  public float getSealHeight() {
    return sealHeight;
  }

  public void setSealHeight(float sealHeight) {
    this.sealHeight = sealHeight;
  }

  public String getSealImg() {
    return sealImg;
  }

  public void setSealImg(String sealImg) {
    this.sealImg = sealImg;
  }

  public String getSignCert() {
    return signCert;
  }

  public void setSignCert(String signCert) {
    this.signCert = signCert;
  }

  public String getSignId() {
    return signId;
  }

  public void setSignId(String signId) {
    this.signId = signId;
  }

  public String getServerSealNum() {
    return serverSealNum;
  }

  public void setServerSealNum(String serverSealNum) {
    this.serverSealNum = serverSealNum;
  }

  public DocumentInfo getDocumentInfo() {
    return documentInfo;
  }

  public void setDocumentInfo(DocumentInfo documentInfo) {
    this.documentInfo = documentInfo;
  }

  public String getSignData() {
    return signData;
  }

  public void setSignData(String signData) {
    this.signData = signData;
  }

  public Map<String, String> getExtendMap() {
    return extendMap;
  }

  public void setExtendMap(Map<String, String> extendMap) {
    this.extendMap = extendMap;
  }

  public String getPolicyType() {
    return policyType;
  }

  /**
   * Accepts any string, including null, and replaces the default "1" without validation.
   */
  public void setPolicyType(String policyType) {
    this.policyType = policyType;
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

  public String getViewURL() {
    return viewURL;
  }

  public void setViewURL(String viewURL) {
    this.viewURL = viewURL;
  }

  public Date getOperateTime() {
    return operateTime;
  }

  public void setOperateTime(Date operateTime) {
    this.operateTime = operateTime;
  }

  public String getSignGroupId() {
    return signGroupId;
  }

  public void setSignGroupId(String signGroupId) {
    this.signGroupId = signGroupId;
  }
}
