/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.jcajce.provider.asymmetric.sm2;

import cn.org.bjca.mssp.msspjce.asn1.x9.X962NamedCurves;
import cn.org.bjca.mssp.msspjce.asn1.x9.X9ECParameters;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * SM2 private key: the scalar d on the SM2 curve.
 */
public class SM2PrivateKey implements PrivateKey {
    private static final long serialVersionUID = 1L;
    private final BigInteger d;

    public SM2PrivateKey(BigInteger d) {
        this.d = d;
    }

    public BigInteger getD() {
        return d;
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
        return d.toByteArray();
    }
}
