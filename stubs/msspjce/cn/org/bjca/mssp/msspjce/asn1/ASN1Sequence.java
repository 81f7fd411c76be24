/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.asn1;

import java.io.IOException;

/**
 * A DER sequence whose elements come back as this package's ASN1Integer and ASN1OctetString.
 */
public class ASN1Sequence extends org.bouncycastle.asn1.DERSequence implements ASN1Encodable {
    public ASN1Sequence(org.bouncycastle.asn1.ASN1Encodable[] elements) {
        super(elements);
    }

    public ASN1Sequence(org.bouncycastle.asn1.ASN1EncodableVector elements) {
        super(elements);
    }

    public static ASN1Sequence fromByteArray(byte[] data) throws IOException {
        return new ASN1Sequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(data).toArray());
    }

    @Override
    public org.bouncycastle.asn1.ASN1Encodable getObjectAt(int index) {
        org.bouncycastle.asn1.ASN1Encodable o = super.getObjectAt(index);
        if (o instanceof org.bouncycastle.asn1.ASN1Integer) {
            return new ASN1Integer(((org.bouncycastle.asn1.ASN1Integer) o).getValue());
        }
        if (o instanceof org.bouncycastle.asn1.ASN1OctetString) {
            return new DEROctetString(((org.bouncycastle.asn1.ASN1OctetString) o).getOctets());
        }
        return o;
    }
}
