/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.jce;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class PrincipalUtil {
    public static X509Principal getSubjectX509Principal(X509Certificate cert) throws CertificateEncodingException {
        try {
            return new X509Principal(cert.getSubjectX500Principal().getEncoded());
        } catch (java.io.IOException e) {
            throw new CertificateEncodingException(e.toString());
        }
    }
}
