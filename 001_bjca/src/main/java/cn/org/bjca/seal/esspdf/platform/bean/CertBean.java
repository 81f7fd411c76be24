/*
 * Serializable holder of certificate details, filled through setters with no validation. The Date
 * fields keep the references passed in, so a caller that changes a Date afterwards changes the
 * bean as well.
 */
package cn.org.bjca.seal.esspdf.platform.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 证书信息
 */
public class CertBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Date beginTime;
    private Date endTime;
    private String certDN;
    /**
     * CertificateUtil.getCertInfo fills this as uppercase hex; the shown test expects serial 255
     * to appear as "FF".
     */
    private String serialNumber;
    private String issuerDN;
    private String sigAlgName;
    /**
     * Holds only the subject's CN, e.g. Alice Zhang for the subject UID=u-42,CN=Alice Zhang,O=Org
     * in the test.
     */
    private String certCN;

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getCertDN() {
        return certDN;
    }

    public void setCertDN(String certDN) {
        this.certDN = certDN;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getIssuerDN() {
        return issuerDN;
    }

    public void setIssuerDN(String issuerDN) {
        this.issuerDN = issuerDN;
    }

    public String getSigAlgName() {
        return sigAlgName;
    }

    public void setSigAlgName(String sigAlgName) {
        this.sigAlgName = sigAlgName;
    }

    public String getCertCN() {
        return certCN;
    }

    public void setCertCN(String certCN) {
        this.certCN = certCN;
    }
}
