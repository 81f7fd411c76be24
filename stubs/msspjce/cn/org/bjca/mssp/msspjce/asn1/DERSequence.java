/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.asn1;

public class DERSequence extends ASN1Sequence {
    public DERSequence(ASN1Encodable[] elements) {
        super(elements);
    }

    public DERSequence(ASN1EncodableVector elements) {
        super(elements);
    }
}
