/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.jce.spec;

import cn.org.bjca.mssp.msspjce.math.ec.ECPoint;

import org.bouncycastle.jce.spec.ECParameterSpec;

public class ECPublicKeySpec extends org.bouncycastle.jce.spec.ECPublicKeySpec {
    public ECPublicKeySpec(ECPoint q, ECParameterSpec spec) {
        super(q.toBC(), spec);
    }
}
