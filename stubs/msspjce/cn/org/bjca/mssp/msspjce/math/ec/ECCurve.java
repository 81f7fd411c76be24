/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.math.ec;

import java.math.BigInteger;

public class ECCurve {
    private final org.bouncycastle.math.ec.ECCurve curve;

    public ECCurve(org.bouncycastle.math.ec.ECCurve curve) {
        this.curve = curve;
    }

    public org.bouncycastle.math.ec.ECCurve toBC() {
        return curve;
    }

    public ECPoint decodePoint(byte[] encoded) {
        return new ECPoint(curve.decodePoint(encoded));
    }

    public ECPoint createPoint(BigInteger x, BigInteger y) {
        return new ECPoint(curve.createPoint(x, y));
    }
}
