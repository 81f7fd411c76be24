/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.asn1.x9;

import cn.org.bjca.mssp.msspjce.asn1.ASN1ObjectIdentifier;

public interface X9ObjectIdentifiers {
    /** SM2 签名 (SM3withSM2) */
    ASN1ObjectIdentifier sm2_with_SM3 = new ASN1ObjectIdentifier("1.2.156.10197.1.501");
}
