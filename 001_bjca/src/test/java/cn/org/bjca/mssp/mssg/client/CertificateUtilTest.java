/*
 * Tests CertificateUtil against a freshly generated SM2 certificate with a custom extension, and
 * MSSGClientTrustManager against its pinned server certificate. userCert builds and Base64-encodes
 * the certificate. Each assertion then reads one value back through CertificateUtil and compares
 * it with what was put in.
 */
package cn.org.bjca.mssp.mssg.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.org.bjca.seal.esspdf.platform.bean.CertBean;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;

import standin.StandInKeys;

public class CertificateUtilTest {

    /**
     * Builds a certificate valid for one day (86400000 ms) with serial 255, subject UID=u-42, CN
     * Alice Zhang, and the given text as a non-critical UTF8String extension; the issuer is only a
     * name, and the subject's own private key signs it.
     */
    private static String userCert(String extValue) throws Exception {
        KeyPair kp = StandInKeys.generate("SM2");
        JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(new X500Name("CN=Test CA"), BigInteger.valueOf(255),
                new Date(), new Date(System.currentTimeMillis() + 86400000L), new X500Name("UID=u-42,CN=Alice Zhang,O=Org"), kp.getPublic());
        b.addExtension(new ASN1ObjectIdentifier("1.2.156.1.8888"), false, new DERUTF8String(extValue));
        X509Certificate cert = new JcaX509CertificateConverter().setProvider("BC")
                .getCertificate(b.build(new JcaContentSignerBuilder("SM3withSM2").setProvider("BC").build(kp.getPrivate())));
        return Base64.getEncoder().encodeToString(cert.getEncoded());
    }

    @Test
    public void readsIdsExtensionsAndInfoOfAnSm2Certificate() throws Exception {
        String cert = userCert("工号 7");
        // The expected MSSP ID is the value of the subject's UID attribute.
        assertEquals("u-42", CertificateUtil.getMSSPID(cert));
        assertEquals(BigInteger.valueOf(255), CertificateUtil.readBytesToX509Certificate(cert).getSerialNumber());
        // getCertExtValue may return bytes ahead of the text, so only the suffix is required; the
        // WithoutSpecialChar variant must return the text exactly.
        assertTrue(CertificateUtil.getCertExtValue(cert, "1.2.156.1.8888").endsWith("工号 7"));
        assertEquals("工号 7", CertificateUtil.getCertExtValueWithoutSpecialChar(cert, "1.2.156.1.8888"));
        // An extension OID that the certificate lacks yields an empty string, not null.
        assertEquals("", CertificateUtil.getCertExtValue(cert, "1.2.3.4"));

        CertBean bean = CertificateUtil.getCertInfo(cert);
        assertEquals("Alice Zhang", bean.getCertCN());
        // Serial 255 must come back as uppercase hex, FF.
        assertEquals("FF", bean.getSerialNumber());
        assertTrue(bean.getIssuerDN().contains("Test CA"));
        assertTrue(bean.getBeginTime().before(bean.getEndTime()));
    }

    @Test
    public void anEmptyCertificateIsRefused() {
        try {
            CertificateUtil.readBytesToX509Certificate("");
            fail();
        } catch (Exception e) {
            assertEquals("certificate is empty", e.getMessage());
        }
    }

    @Test
    public void trustManagerPassesOnlyThePinnedServerCertificate() throws Exception {
        // Reads the private static sServerCert string by reflection, so the certificate under test
        // is exactly the one the manager pins.
        Field f = MSSGClientTrustManager.class.getDeclaredField("sServerCert");
        f.setAccessible(true);
        X509Certificate pinned = CertificateUtil.readBytesToX509Certificate((String) f.get(null));
        MSSGClientTrustManager tm = new MSSGClientTrustManager();
        tm.checkServerTrusted(new X509Certificate[]{pinned}, "RSA");
        // The manager advertises exactly one accepted issuer.
        assertEquals(1, tm.getAcceptedIssuers().length);
        // An empty chain and an unrelated RSA certificate must both raise CertificateException.
        X509Certificate[][] refused = {{}, {new StandInKeys().rsaCert}};
        for (X509Certificate[] chain : refused) {
            try {
                tm.checkServerTrusted(chain, "RSA");
                fail();
            } catch (CertificateException expected) {
            }
        }
    }
}
