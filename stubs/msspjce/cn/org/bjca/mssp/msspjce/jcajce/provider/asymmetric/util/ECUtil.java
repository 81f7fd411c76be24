/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.jcajce.provider.asymmetric.util;

import cn.org.bjca.mssp.msspjce.crypto.CipherParameters;
import cn.org.bjca.mssp.msspjce.crypto.params.ECPublicKeyParameters;
import cn.org.bjca.mssp.msspjce.math.ec.ECPoint;

import java.security.InvalidKeyException;
import java.security.PublicKey;

public class ECUtil {
    public static CipherParameters generatePublicKeyParameter(PublicKey key) throws InvalidKeyException {
        org.bouncycastle.crypto.params.ECPublicKeyParameters p = (org.bouncycastle.crypto.params.ECPublicKeyParameters)
                org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil.generatePublicKeyParameter(key);
        return new ECPublicKeyParameters(new ECPoint(p.getQ()));
    }
}
