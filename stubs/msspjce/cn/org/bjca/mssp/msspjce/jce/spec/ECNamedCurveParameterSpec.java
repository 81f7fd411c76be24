/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.jce.spec;

import cn.org.bjca.mssp.msspjce.math.ec.ECCurve;
import cn.org.bjca.mssp.msspjce.math.ec.ECPoint;

import java.math.BigInteger;

public class ECNamedCurveParameterSpec extends org.bouncycastle.jce.spec.ECNamedCurveParameterSpec {
    /**
     * "prime256v1_sm2" is handed on under BouncyCastle's name for the SM2 curve, sm2p256v1.
     */
    public ECNamedCurveParameterSpec(String name, ECCurve curve, ECPoint g, BigInteger n) {
        super("prime256v1_sm2".equals(name) ? "sm2p256v1" : name, curve.toBC(), g.toBC(), n);
    }
}
