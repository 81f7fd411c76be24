/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.asn1.pkcs;

import org.bouncycastle.asn1.ASN1Sequence;

public class CertificationRequestInfo extends org.bouncycastle.asn1.pkcs.CertificationRequestInfo {
    public CertificationRequestInfo(ASN1Sequence seq) {
        this(org.bouncycastle.asn1.pkcs.CertificationRequestInfo.getInstance(seq));
    }

    private CertificationRequestInfo(org.bouncycastle.asn1.pkcs.CertificationRequestInfo info) {
        super(info.getSubject(), info.getSubjectPublicKeyInfo(), info.getAttributes());
    }
}
