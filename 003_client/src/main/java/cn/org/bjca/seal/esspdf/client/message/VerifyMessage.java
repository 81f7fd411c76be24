/*
 * Plain serializable holder that ClientVerifyTool fills for each signature field and places in its
 * result list. Values are set through the setters and read back through the getters; the varargs
 * setters accept either an array or single strings, such as one exception message.
 */
package cn.org.bjca.seal.esspdf.client.message;

import java.io.Serializable;

/*
 *
 * 由于一个PDF文档可能存在多个签名域所以该对象存放一个签名域的验证情况
 *
 */
public class VerifyMessage implements Serializable {
    /**
     * Fixed serial version, so Java serialization does not derive one from the class shape.
     */
    private static final long serialVersionUID = 361705588690244099L;
    /**
     * 200：成功; 其他：失败
     */
    private String            statusCode;
    /**
     * 签名域名称
     */
    private String            fieldName;
    /**
     * 签名日期
     */
    private String            signDate;
    /**
     * 时间戳 如果没有则为空
     */
    private String            timeStampDate;
    /**
     * 签名证书 Base64编码 可为空
     */
    private String []            signCerts;
    /**
     * 错误信息，如果验证失败则不为空
     */
    private String []               errInfos;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getTimeStampDate() {
        return timeStampDate;
    }

    public void setTimeStampDate(String timeStampDate) {
        this.timeStampDate = timeStampDate;
    }

    public String[] getSignCerts() {
        return signCerts;
    }

    /**
     * Varargs, so the verifier can pass the encoded chain array directly; ClientVerifyTool sets
     * this only when certificate inclusion is on, otherwise it stays null.
     */
    public void setSignCerts(String... signCerts) {
        this.signCerts = signCerts;
    }

    public String[] getErrInfos() {
        return errInfos;
    }

    /**
     * Varargs lets ClientVerifyTool pass either a single exception message or an array of
     * verification messages.
     */
    public void setErrInfos(String... errInfos) {
        this.errInfos = errInfos;
    }

}
