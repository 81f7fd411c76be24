/*
 * Serializable holder for one client-side signing item. It ties together a file id, a sign id, an
 * MSSP sign id and a data string, with optional PDF bytes. The static factory fills the four
 * string fields, and the PDF bytes are set separately.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class ClientSignBean implements Serializable {

    private static final long serialVersionUID = 4623356323705850552L;
    private String signUniqueId;
    private String fileUniqueId;
    private String msspSignId;
    private byte[] pdfBty;
    private String data;

    /**
     * Leaves pdfBty null, so a caller that needs the PDF must call setPdfBty afterwards.
     */
    public static ClientSignBean createClientSignBean(String fileUniqueId, String data, String msspSignId, String signUniqueId) {
        ClientSignBean clientSignBean = new ClientSignBean();
        clientSignBean.setData(data);
        clientSignBean.setFileUniqueId(fileUniqueId);
        clientSignBean.setMsspSignId(msspSignId);
        clientSignBean.setSignUniqueId(signUniqueId);
        return clientSignBean;
    }

    public String getSignUniqueId() {
        return signUniqueId;
    }

    public void setSignUniqueId(String signUniqueId) {
        this.signUniqueId = signUniqueId;
    }

    /**
     * Jackson ignores this property, so the PDF bytes are left out of JSON. Java serialization
     * still keeps them, because the field is not transient.
     */
    @JsonIgnore
    public byte[] getPdfBty() {
        return pdfBty;
    }

    public void setPdfBty(byte[] pdfBty) {
        this.pdfBty = pdfBty;
    }

    public String getMsspSignId() {
        return msspSignId;
    }

    public void setMsspSignId(String msspSignId) {
        this.msspSignId = msspSignId;
    }

    public String getFileUniqueId() {
        return fileUniqueId;
    }

    public void setFileUniqueId(String fileUniqueId) {
        this.fileUniqueId = fileUniqueId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
