/*
 * Pins TLS server trust to one fixed certificate. checkServerTrusted Base64-encodes the first
 * certificate of the presented chain and accepts it only if that text equals the stored server
 * constant; any other certificate is rejected with a CertificateException. getAcceptedIssuers
 * parses the second stored constant as an X.509 certificate and offers it as the only issuer. The
 * two static Base64 constants are the only state, and every instance shares them.
 */
package cn.org.bjca.mssp.mssg.client;

import cn.org.bjca.mssp.util.EncodeUtil;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class MSSGClientTrustManager implements X509TrustManager
{

    private static String sServerCert = "MIIDGzCCAgOgAwIBAgIIaJUXz+a00vIwDQYJKoZIhvcNAQEFBQAwPTELMAkGA1UEBhMCY24xDTALBgNVBAoMBGJqY2ExEDAOBgNVBAsMB3Rlc3Rzc2wxDTALBgNVBAMMBG15Y2EwHhcNMTUwNjA1MDYwMDU4WhcNMjUwNjAyMDYwMDU5WjBFMQswCQYDVQQGEwJjbjENMAsGA1UECgwEYmpjYTETMBEGA1UECwwKdGVzdHNlcnZlcjESMBAGA1UEAwwJbG9jYWxob3N0MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwwRyzCOPYWR5lqI0tvJwvgPNnNZC64y9M1WqEH8fNZW1UhJZ0a3LQKOtXasc7mF9KuBITXEnvaK55L/FF78YzLzo/00Vj2PbGxBO/L4y9Pjrt5wKGHb3CwHq9scpo0fIsKgCikrhhBJvr89dMe1N2fDqZbBjjPsbBwgYqXtYheisnFwkwODgIuFFkLmkkZ6Vqil7CbpJ/EYcca+reqFyA/ACoh0Hk78yIXnzmApq+++/DqHXX9AZwPbPqUf65uNOyhbt2LYGnte27QX4ALRHNkd2KpTl+B4nipeXuZjSvZRquVPpiEg1RoqeQq/qKM0XKM7auVj+tCaXIqmtyYQynwIDAQABoxcwFTATBgNVHSUEDDAKBggrBgEFBQcDATANBgkqhkiG9w0BAQUFAAOCAQEABTZVdRMU52Z4nxPf/5PrsiLgCc/8Goj8UN6LUhAqI8bSif7RhoMD8Ov4HUUZTe1qZ9/idJWbyMIowp9lGm1Q+LueWTecM+RkI0wyOKsoz9wkKpw6Gn2QgDVqwxhW+P6KXFSO3e/NOr6aCyk9wC0CXanEofxWCNWrcSEdP4fhU1nfc9NxlMN6+EdrfOd1tTvETh5/LxzP91uqWG6tpJfu6pTg702OfwsFi/eBDE9Abgialhr6jNLMf4IIXXsTVrTjTcAl8K5Ip54NAflErEVxALZpzxyQ4EiFh0jP6oxysRPt2aBGqoFYLu1ZbpQyh6M3r+qClKGk0/TuaCdT8lAKxg==";
    private static String caCert = "MIIDHDCCAgSgAwIBAgIIYXChR1AxH6gwDQYJKoZIhvcNAQEFBQAwPTELMAkGA1UEBhMCY24xDTALBgNVBAoMBGJqY2ExEDAOBgNVBAsMB3Rlc3Rzc2wxDTALBgNVBAMMBG15Y2EwHhcNMTUwNjA1MDYwMDMyWhcNMzUwNTMxMDYwMDMyWjA9MQswCQYDVQQGEwJjbjENMAsGA1UECgwEYmpjYTEQMA4GA1UECwwHdGVzdHNzbDENMAsGA1UEAwwEbXljYTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAIptoPBkOh2TGq1h0PFB0tNB9PdDR78Q8UeSYfxMdRN8lBfiCAiC17vxc5UEEiUpVpcgWAeVHoUVNW2QvXqFpjb8jh8DgcbRF0qbYGj2wTTlDDZPo2DNlC1ojzfqE/r24oq8jxpJHS3jviBQ8WdUWdm+aj7kvkiEb2316gBGQ63BQxSEdxfV0HAQDw6M/hA409jsjZMntSm2Ti7eIWWHjrJ0C+A5uVVMaFSGL+QWiM69KGHZF9+axdrfwZDRDlcyGsYg2xOoIXtLuoKQ1eGKKPW+g3u1U+YqLS6h/bguEZaygtotvhd9Kd3GxjL3xKTo8sIv6e61mLxAnj+Q3dB+uQECAwEAAaMgMB4wDwYDVR0TAQH/BAUwAwEB/zALBgNVHQ8EBAMCAYYwDQYJKoZIhvcNAQEFBQADggEBAEUHUnPSbQPMyk7ktg6zI+k4E6aGBw2hjNvDR4t0J0Ty6b8dND3daVcKmFXVuDQt1FVBBG7uYb1JUdDrnVILOpRQ4YaKqZ8lRGzoRlCyu1tEf6ujVK3xImb4tEFX2PJRMruxpJQGDdx4g1aCivRkbyV/9aMRG5ORPokilDwL/2yjV67wvx+3nyrSE5S4OaXK0ukSRD76yaeKJsUG2tj2wrGQWTmRIcTgVbwkL1wj7EABo7GQwlte/XlvdZ2T/yFuOZXX40k9RiqGab1C01Jjray+s871zPJVyEsvSZNOSEQlgO/xvdgcUIhk/Kmvbwt0AvnacLjzCbteSZPdJDd5B9k=";

    @Override
    public void checkClientTrusted( X509Certificate[] chain, String authType )
            throws CertificateException {
    }

    @Override
    public void checkServerTrusted( X509Certificate[] chain, String authType )
            throws CertificateException {
        // The length check comes first so that chain[0] below exists; an empty chain gets its own
        // message instead of an index error.
        if ( chain.length < 1 ) {
            throw new CertificateException( "certchain not found." );
        }

        // Only the leaf certificate is compared, in its full encoded form; the issuers later in
        // the chain are not examined.
        String strCert = EncodeUtil.base64Encode( chain[0].getEncoded() );

        // The match is exact text, so EncodeUtil.base64Encode must produce the same single-line
        // form as the stored constant; any differing byte or formatting rejects the certificate.
        if ( !strCert.equals( sServerCert ) ) {
            // The rejected certificate's Base64 goes into the message, so a mismatch can be traced
            // to the certificate actually presented.
            throw new CertificateException( "server cert not allow,cert="
                    + strCert );
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {

        X509Certificate cert = null;
        try {
            // The constant is decoded and parsed again on each call, so each call returns a new
            // one-element array; a parse failure returns null instead of throwing.
            cert = ( X509Certificate ) CertificateFactory.getInstance( "X.509" )
                    .generateCertificate( new ByteArrayInputStream( EncodeUtil
                            .base64Decode( caCert ) ) );

            return new X509Certificate[] { cert };
        } catch ( CertificateException e ) {
            return null;
        }
    }
}
