/*
 * Stand-in server (test code, not shipped): the keys and certificates of the stand-in for the
 * signing gateway and the seal server, made afresh at every start with BouncyCastle.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class StandInKeys {
    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    private static final AtomicLong SERIAL = new AtomicLong(System.currentTimeMillis());
    private static final long DAY = 24L * 3600 * 1000;

    /** RSA 根证书兼签章证书（PDF） */
    public final KeyPair rsa;
    public final X509Certificate rsaCert;
    /** SM2 签名证书（数据签名，也签发用户证书） */
    public final KeyPair sm2;
    public final X509Certificate sm2Cert;

    public StandInKeys() throws Exception {
        rsa = generate("RSA");
        rsaCert = certify("CN=Stand-in Seal Root,O=Stand-in", rsa.getPublic(), null, rsa.getPrivate(), "SHA256withRSA", true, 0);
        sm2 = generate("SM2");
        sm2Cert = certify("UID=standin,CN=Stand-in SM2 Signer,O=Stand-in", sm2.getPublic(), null, sm2.getPrivate(), "SM3withSM2", true, 0);
    }

    /** RSA 2048 位或 SM2 (sm2p256v1) 密钥对 */
    public static KeyPair generate(String alg) throws Exception {
        if ("RSA".equals(alg)) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        }
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC", "BC");
        g.initialize(new ECGenParameterSpec("sm2p256v1"));
        return g.generateKeyPair();
    }

    /**
     * 签发证书；issuer 为 null 时自签；validFromDays 为相对今天的起始天数（负数表示过去），有效期一年
     */
    public static X509Certificate certify(String subject, PublicKey pub, X509Certificate issuer, PrivateKey issuerKey,
                                          String sigAlg, boolean ca, int validFromDays) throws Exception {
        Date from = new Date(System.currentTimeMillis() + validFromDays * DAY - DAY);
        Date to = new Date(from.getTime() + 366 * DAY);
        JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(
                issuer == null ? new X500Name(subject) : X500Name.getInstance(issuer.getSubjectX500Principal().getEncoded()),
                BigInteger.valueOf(SERIAL.incrementAndGet()), from, to, new X500Name(subject), pub);
        b.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        b.addExtension(Extension.keyUsage, true, new KeyUsage(ca
                ? KeyUsage.keyCertSign | KeyUsage.digitalSignature | KeyUsage.nonRepudiation
                : KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
        return new JcaX509CertificateConverter().setProvider("BC")
                .getCertificate(b.build(new JcaContentSignerBuilder(sigAlg).setProvider("BC").build(issuerKey)));
    }

    /** 由 SM2 证书签发用户证书，主题含 UID=msspID */
    public X509Certificate issueUserCert(PublicKey pub, String msspID, String name) throws Exception {
        return certify("UID=" + msspID + ",CN=" + name + ",O=Stand-in", pub,
                sm2Cert, sm2.getPrivate(), "SM3withSM2", false, 0);
    }

    public static String b64(X509Certificate cert) throws Exception {
        return Base64.getEncoder().encodeToString(cert.getEncoded());
    }

    /** Base64 DER 证书（用 BouncyCastle 解析，SM2 证书也能取出公钥） */
    public static X509Certificate parse(String b64) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509", "BC")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(b64.trim())));
    }

    /** 写出 rsa-cert.b64 与 sm2-cert.b64 */
    public void write(File dir) throws Exception {
        dir.mkdirs();
        Files.write(new File(dir, "rsa-cert.b64").toPath(), b64(rsaCert).getBytes(StandardCharsets.US_ASCII));
        Files.write(new File(dir, "sm2-cert.b64").toPath(), b64(sm2Cert).getBytes(StandardCharsets.US_ASCII));
    }
}
