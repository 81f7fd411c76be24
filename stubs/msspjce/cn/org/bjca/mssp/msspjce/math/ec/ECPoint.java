/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.math.ec;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECFieldElement;

/**
 * Wraps a BouncyCastle point; each arithmetic call wraps BouncyCastle's result anew, and toBC
 * returns the wrapped point itself.
 */
public class ECPoint {
    private final org.bouncycastle.math.ec.ECPoint point;

    public ECPoint(org.bouncycastle.math.ec.ECPoint point) {
        this.point = point;
    }

    public org.bouncycastle.math.ec.ECPoint toBC() {
        return point;
    }

    public ECPoint multiply(BigInteger k) {
        return new ECPoint(point.multiply(k));
    }

    public ECPoint add(ECPoint b) {
        return new ECPoint(point.add(b.point));
    }

    public ECPoint subtract(ECPoint b) {
        return new ECPoint(point.subtract(b.point));
    }

    public ECPoint normalize() {
        return new ECPoint(point.normalize());
    }

    public ECFieldElement getAffineXCoord() {
        return point.getAffineXCoord();
    }

    public ECFieldElement getAffineYCoord() {
        return point.getAffineYCoord();
    }

    /**
     * 非压缩编码 04||x||y
     */
    public byte[] getEncoded() {
        return point.getEncoded(false);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ECPoint && point.equals(((ECPoint) o).point);
    }

    @Override
    public int hashCode() {
        return point.hashCode();
    }
}
