/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.asn1.x9;

import org.bouncycastle.asn1.gm.GMNamedCurves;

public class X962NamedCurves {
    /**
     * "prime256v1_sm2" is the SM2 curve (GM sm2p256v1); other names are looked up as X9.62 curves.
     */
    public static X9ECParameters getByName(String name) {
        if ("prime256v1_sm2".equals(name)) {
            return new X9ECParameters(GMNamedCurves.getByName("sm2p256v1"));
        }
        org.bouncycastle.asn1.x9.X9ECParameters p = org.bouncycastle.asn1.x9.X962NamedCurves.getByName(name);
        return p == null ? null : new X9ECParameters(p);
    }
}
