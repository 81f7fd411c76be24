/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.jcajce.provider.asymmetric.sm2;

import cn.org.bjca.mssp.msspjce.asn1.x9.X962NamedCurves;
import cn.org.bjca.mssp.msspjce.asn1.x9.X9ECParameters;
import cn.org.bjca.mssp.msspjce.math.ec.ECPoint;

import java.security.PublicKey;

/**
 * SM2 public key: the point Q on the SM2 curve.
 */
public class SM2PublicKey implements PublicKey {
    private static final long serialVersionUID = 1L;
    private final transient ECPoint q;

    public SM2PublicKey(ECPoint q) {
        this.q = q;
    }

    public ECPoint getQ() {
        return q;
    }

    public X9ECParameters getParameters() {
        return X962NamedCurves.getByName("prime256v1_sm2");
    }

    public String getAlgorithm() {
        return "SM2";
    }

    public String getFormat() {
        return "RAW";
    }

    public byte[] getEncoded() {
        return q.getEncoded();
    }
}
