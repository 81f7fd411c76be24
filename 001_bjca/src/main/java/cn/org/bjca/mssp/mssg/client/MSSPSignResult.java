/*
 * Holds the outcome of one signing request as mutable properties: the signed data, matching
 * certificate, its public key, algorithm, signature value and signing time, each stored and
 * returned by its accessors without checks, so unset fields stay null.
 */
package cn.org.bjca.mssp.mssg.client;

import java.util.Date;

/**
 * 签名返回结果
 *
 */
public class MSSPSignResult {
    /**
     * 原文，提交签名的原文，即待签名的数据。
     */
    private String signData;
    /**
     * 签名证书，与签名数据相对应的证书。
     */
    private String signCert;
    /**
     * 签名算法
     */
    private String signAlg;
    /**
     * 签名值
     */
    private String signResult;

    /**
     * 证书公钥信息
     * */
    private String publicKey;

    /**
     * 签名时间
     */
    private Date signTime;

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public String getSignAlg() {
        return signAlg;
    }

    public void setSignAlg(String signAlg) {
        this.signAlg = signAlg;
    }

    public String getSignResult() {
        return signResult;
    }

    public void setSignResult(String signResult) {
        this.signResult = signResult;
    }

    @Override
    public String toString() {
        // Only the data, certificate, algorithm and signature value are printed; the public key
        // and signing time are left out of this text.
        return "MSSPSignResult [signData=" + signData + ", signCert=" + signCert + ", signAlg=" + signAlg
                + ", signResult=" + signResult + "]";
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * Returns the same Date object that was stored, so changing it through the returned reference
     * also changes this result.
     */
    public Date getSignTime() {
        return signTime;
    }

    public void setSignTime(Date signTime) {
        this.signTime = signTime;
    }
}
