/*
 * Serializable bean that carries per-signature digest data: identifiers, a hash string,
 * client-side signature data, two int counters and a view URL. Each field has a plain getter and
 * setter with no validation.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.io.Serializable;

public class ServerDigestMessage implements Serializable{
    /**
     * Set explicitly so serialized instances stay compatible as long as fields keep their names
     * and types.
     */
    private static final long serialVersionUID = 8417067909429577576L;

    private String signUniqueId;
    private String fileUniqueId;
    private String msspSignId;
    private String hashData;
    private String clientSignData;
    /**
     * Primitive int, so num and fileSize read as 0 until set, never null.
     */
    private int num;
    /**
     * Held as int, so sizes above Integer.MAX_VALUE (2,147,483,647) cannot be represented. A
     * caller that casts a larger long gets a wrapped, possibly negative, value.
     */
    private int fileSize;
    private String viewURL;

    public String getSignUniqueId() {
        return signUniqueId;
    }

    public void setSignUniqueId(String signUniqueId) {
        this.signUniqueId = signUniqueId;
    }

    public String getFileUniqueId() {
        return fileUniqueId;
    }

    public void setFileUniqueId(String fileUniqueId) {
        this.fileUniqueId = fileUniqueId;
    }

    public String getHashData() {
        return hashData;
    }

    public void setHashData(String hashData) {
        this.hashData = hashData;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getClientSignData() {
        return clientSignData;
    }

    public void setClientSignData(String clientSignData) {
        this.clientSignData = clientSignData;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getMsspSignId() {
        return msspSignId;
    }

    public void setMsspSignId(String msspSignId) {
        this.msspSignId = msspSignId;
    }

    public String getViewURL() {
        return viewURL;
    }

    public void setViewURL(String viewURL) {
        this.viewURL = viewURL;
    }
}
