/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.crypto.params;

import cn.org.bjca.mssp.msspjce.crypto.CipherParameters;
import cn.org.bjca.mssp.msspjce.math.ec.ECPoint;

public class ECPublicKeyParameters implements CipherParameters {
    private final ECPoint q;

    public ECPublicKeyParameters(ECPoint q) {
        this.q = q;
    }

    public ECPoint getQ() {
        return q;
    }
}
