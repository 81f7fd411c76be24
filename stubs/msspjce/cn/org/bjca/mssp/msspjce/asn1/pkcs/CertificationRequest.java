/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.asn1.pkcs;

import cn.org.bjca.mssp.msspjce.asn1.DERBitString;
import cn.org.bjca.mssp.msspjce.asn1.x509.AlgorithmIdentifier;

public class CertificationRequest extends org.bouncycastle.asn1.pkcs.CertificationRequest {
    public CertificationRequest(CertificationRequestInfo info, AlgorithmIdentifier algorithm, DERBitString signature) {
        super(info, algorithm, signature);
    }
}
