/*
 * Describes one signer as a serializable bean: identity strings, key and certificate identifiers,
 * algorithm names, a UserSeal, a list of template numbers and a map from credential type to
 * credential number. Besides plain getters and setters, addCreditCode lets callers build that map
 * one entry at a time. Only creditCodes is created up front; every other field is null until set.
 * The map has no access modifier, so code in the same package can reach it without the accessors.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoMessage implements Serializable {
  /**
   * Holds the same value as in ReqMessage and UserSeal. The check is made per class during
   * deserialization, so the shared number causes no clash. Changing it here breaks the reading of
   * instances serialized earlier.
   */
  private static final long serialVersionUID = -5384854908550856921L;

  //用户姓名
  private String userName;

  //用户邮箱
  private String email;

  //用户手机号
  private String mobilePhone;

  /**
   * 业务流水号
   */
  private String channelId;

  private String keyID;

  /**
   * 证件号码
   */
  private String personCreditCode;

  /**
   * 证件类型
   */
  private String personCreditType;


  /**
   * 证件类型与证件号码
   */
  Map<String, String> creditCodes = new HashMap<String, String>();

  /**
   * 企业法人Key
   */
  private String enterpriseKeyID;

  /**
   * 用户印章
   */
  private UserSeal userSeal;

  /**
   * 签署类型
   */
  private String signerType;

  /**
   * 域标识
   */
  private String signFieldId;

  /**
   * 摘要算法
   */
  private String hashAlgo;

  /**
   * 签名验签算法
   */
  private String signAlgo;


  private String userQrCode;

  private String authCode;

  //用户签署证书 ID
  private String caId;

  /**
   * 模板编号集
   */
  private List<String> templateNumList;

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * Puts the pair into whatever map is current, so a repeated creditType replaces its earlier
   * number; adding (t, "A") and then (t, "B") leaves only "B". After setCreditCodes(null) this
   * call throws NullPointerException. With an unmodifiable map it throws
   * UnsupportedOperationException.
   */
  public void addCreditCode(String creditType, String creditCode) {
    creditCodes.put(creditType, creditCode);
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getMobilePhone() {
    return mobilePhone;
  }

  public void setMobilePhone(String mobilePhone) {
    this.mobilePhone = mobilePhone;
  }

  /**
   * Returns the live map, not a copy. A put made through the result changes this object just as
   * addCreditCode does.
   */
  public Map<String, String> getCreditCodes() {
    return creditCodes;
  }

  /**
   * Replaces the map as a whole, dropping entries added earlier. The given map becomes the target
   * of later addCreditCode calls.
   */
  public void setCreditCodes(Map<String, String> creditCodes) {
    this.creditCodes = creditCodes;
  }

  public String getChannelId() {
    return channelId;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public String getKeyID() {
    return keyID;
  }

  public void setKeyID(String keyID) {
    this.keyID = keyID;
  }

  public String getSignerType() {
    return signerType;
  }

  public void setSignerType(String signerType) {
    this.signerType = signerType;
  }

  public String getSignFieldId() {
    return signFieldId;
  }

  public void setSignFieldId(String signFieldId) {
    this.signFieldId = signFieldId;
  }

  public String getHashAlgo() {
    return hashAlgo;
  }

  public void setHashAlgo(String hashAlgo) {
    this.hashAlgo = hashAlgo;
  }

  public String getSignAlgo() {
    return signAlgo;
  }

  public void setSignAlgo(String signAlgo) {
    this.signAlgo = signAlgo;
  }

  public String getEnterpriseKeyID() {
    return enterpriseKeyID;
  }

  public void setEnterpriseKeyID(String enterpriseKeyID) {
    this.enterpriseKeyID = enterpriseKeyID;
  }


  public UserSeal getUserSeal() {
    return userSeal;
  }

  /**
   * Kept by reference. Its width and height may be null, so readers must check before unboxing
   * them.
   */
  public void setUserSeal(UserSeal userSeal) {
    this.userSeal = userSeal;
  }

  public String getPersonCreditType() {
    return personCreditType;
  }

  public void setPersonCreditType(String personCreditType) {
    this.personCreditType = personCreditType;
  }

  public String getPersonCreditCode() {
    return personCreditCode;
  }

  public void setPersonCreditCode(String personCreditCode) {
    this.personCreditCode = personCreditCode;
  }

  public List<String> getTemplateNumList() {
    return templateNumList;
  }

  /**
   * Stored as passed and not copied; it is null until this setter is called.
   */
  public void setTemplateNumList(List<String> templateNumList) {
    this.templateNumList = templateNumList;
  }

  public String getCaId() {
    return caId;
  }

  public void setCaId(String caId) {
    this.caId = caId;
  }

  public String getUserQrCode() {
    return userQrCode;
  }

  public void setUserQrCode(String userQrCode) {
    this.userQrCode = userQrCode;
  }

  public String getAuthCode() {
    return authCode;
  }

  public void setAuthCode(String authCode) {
    this.authCode = authCode;
  }

}
