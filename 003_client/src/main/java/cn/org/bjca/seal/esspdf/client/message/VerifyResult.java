/*
 * A serializable PDF verification result. The status code starts at "200" and changes only through
 * setStatusCode. The VerifyMessage list stays null until setMessage is called.
 */
package cn.org.bjca.seal.esspdf.client.message;

import java.io.Serializable;
import java.util.List;

/**
 * PDF 验签结果，全部签名验证通过时状态码保持 "200"
 */
public class VerifyResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String statusCode = "200";
    private List<VerifyMessage> message;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public List<VerifyMessage> getMessage() {
        return message;
    }

    public void setMessage(List<VerifyMessage> message) {
        this.message = message;
    }
}
