/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.asn1.x509;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class AlgorithmIdentifier extends org.bouncycastle.asn1.x509.AlgorithmIdentifier {
    public AlgorithmIdentifier(ASN1ObjectIdentifier algorithm) {
        super(algorithm);
    }
}
