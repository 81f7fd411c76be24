/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.jce.provider;

import java.security.Provider;

/**
 * Provider "MSSP": CertificateFactory X.509 and KeyFactory EC from BouncyCastle, Cipher SM2 from
 * this project's sm2 CipherSpi.
 */
public class MSSPProvider extends Provider {
    private static final long serialVersionUID = 1L;

    public MSSPProvider() {
        super("MSSP", 1.0, "MSSP stand-in provider");
        put("CertificateFactory.X.509", "org.bouncycastle.jcajce.provider.asymmetric.x509.CertificateFactory");
        put("KeyFactory.EC", "org.bouncycastle.jcajce.provider.asymmetric.ec.KeyFactorySpi$EC");
        put("Cipher.SM2", "cn.org.bjca.mssp.msspjce.jcajce.provider.asymmetric.sm2.CipherSpi");
    }
}
