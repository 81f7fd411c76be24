/*
 * Serializable bean that describes one seal: its name, image, type, template number and optional
 * dimensions. Each is read and written through plain accessors.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.io.Serializable;

public class UserSeal implements Serializable {
  private static final long serialVersionUID = -5384854908550856921L;

  private String sealName ;

  private String sealImg ;

  private String sealType ;

  /**
   * Boxed Float starting at null, so an absent width can be told apart from 0. Unboxing a null
   * value into a float, as when passing it to ReqMessage.setSealWidth, throws
   * NullPointerException.
   */
  private Float sealWidth = null;;

  /**
   * Follows the same rule as the width: null means the height was never set.
   */
  private Float sealHeight = null;;

  private String sealTemplateNum;

  public String getSealName() {
    return sealName;
  }

  public void setSealName(String sealName) {
    this.sealName = sealName;
  }

  public String getSealImg() {
    return sealImg;
  }

  public void setSealImg(String sealImg) {
    this.sealImg = sealImg;
  }

  public String getSealType() {
    return sealType;
  }

  public void setSealType(String sealType) {
    this.sealType = sealType;
  }

  public Float getSealWidth() {
    return sealWidth;
  }

  public void setSealWidth(Float sealWidth) {
    this.sealWidth = sealWidth;
  }

  public Float getSealHeight() {
    return sealHeight;
  }

  public void setSealHeight(Float sealHeight) {
    this.sealHeight = sealHeight;
  }


  public String getSealTemplateNum() {
    return sealTemplateNum;
  }

  public void setSealTemplateNum(String sealTemplateNum) {
    this.sealTemplateNum = sealTemplateNum;
  }
}
