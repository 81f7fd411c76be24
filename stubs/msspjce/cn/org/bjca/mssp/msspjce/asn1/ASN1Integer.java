/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.asn1;

import java.math.BigInteger;

public class ASN1Integer extends org.bouncycastle.asn1.ASN1Integer implements ASN1Encodable {
    public ASN1Integer(BigInteger value) {
        super(value);
    }
}
