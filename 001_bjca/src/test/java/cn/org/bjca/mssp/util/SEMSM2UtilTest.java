/*
 * Tests SEMSM2Util's split-key SM2 operations and the SM2 cipher of the MSSP provider. In the
 * co-signature test, a client share d1 and a server share d2 produce one signature through
 * serverSemSign and then clientSemSign, and the result is checked against the joint public key by
 * evaluating the SM2 verification equation on the curve directly. The other tests convert points
 * and public keys both ways, wrap a request body as PKCS#10, and round-trip encryption and
 * decryption.
 */
package cn.org.bjca.mssp.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import cn.org.bjca.mssp.msspjce.asn1.x9.X962NamedCurves;
import cn.org.bjca.mssp.msspjce.asn1.x9.X9ECParameters;
import cn.org.bjca.mssp.msspjce.crypto.digests.SM3Digest;
import cn.org.bjca.mssp.msspjce.jce.provider.MSSPProvider;
import cn.org.bjca.mssp.msspjce.jcajce.provider.asymmetric.sm2.SM2PrivateKey;
import cn.org.bjca.mssp.msspjce.jcajce.provider.asymmetric.sm2.SM2PublicKey;
import cn.org.bjca.mssp.msspjce.math.ec.ECPoint;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Security;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.Test;

public class SEMSM2UtilTest {
    /**
     * Curve parameters looked up by name from the MSSP library; they supply n and G for the manual
     * check below.
     */
    private static final X9ECParameters SM2 = X962NamedCurves.getByName("prime256v1_sm2");

    @Test
    public void coSignatureOfClientAndServerSharesVerifiesUnderTheJointPublicKey() throws Exception {
        byte[] d1 = SEMSM2Util.generateSEMSM2PrivateKey();
        byte[] d2 = SEMSM2Util.generateSEMSM2PrivateKey();
        // The joint public key comes from d1 and the public point of d2; it exists only in packed
        // form and is turned into a point by pack2Point below.
        byte[] pub = SEMSM2Util.generateSM2PublicKey2(d1, SEMSM2Util.generateSM2PublicKeyPoint(d2));
        SM3Digest sm3 = new SM3Digest();
        // e is the 32-byte SM3 digest that both signing steps work on.
        byte[] e = new byte[32];
        sm3.update("合同 001".getBytes("UTF-8"), 0, 9);
        sm3.doFinal(e, 0);

        // The client nonce k1 is a random number as unsigned bytes, with no leading sign byte;
        // calckG(k1) hands k1·G to the server step.
        byte[] k1 = EncodeUtil.bigInteger2ByteArray(SEMSM2Util.genRandom(32));
        // serverSemSign returns three values, which go in order to clientSemSign together with d1
        // and k1; the client step outputs a DER sequence of r and s.
        byte[][] server = SEMSM2Util.serverSemSign(SEMSM2Util.calckG(k1), d2, e);
        ASN1Sequence sig = ASN1Sequence.getInstance(SEMSM2Util.clientSemSign(server[0], server[1], server[2], d1, k1));
        BigInteger r = ASN1Integer.getInstance(sig.getObjectAt(0)).getValue();
        BigInteger s = ASN1Integer.getInstance(sig.getObjectAt(1)).getValue();

        // SM2 验签方程: t = r + s, (x1, y1) = sG + tP, R = e + x1 = r (mod n)
        BigInteger n = SM2.getN();
        ECPoint p = SEMSM2Util.pack2Point(pub);
        // Computes x1 from sG + (r + s mod n)·P, normalized so that the affine x coordinate can be
        // read.
        BigInteger x1 = SM2.getG().multiply(s).add(p.multiply(r.add(s).mod(n))).normalize().getAffineXCoord().toBigInteger();
        assertEquals(r, new BigInteger(1, e).add(x1).mod(n));
        // Flipping one bit of e must break the equation, so the check really depends on the
        // digest.
        e[0] ^= 1;
        assertNotEquals(r, new BigInteger(1, e).add(x1).mod(n));
    }

    @Test
    public void pointsAndPublicKeysConvertBothWays() throws Exception {
        // A random share's point, packed and unpacked, becomes a PublicKey, is DER-encoded and is
        // parsed back; the points must match both as objects and as encodings.
        ECPoint p = SEMSM2Util.pack2Point(SEMSM2Util.calckG(SEMSM2Util.generateSEMSM2PrivateKey()));
        PublicKey key = SEMSM2Util.point2PublicKey(p);
        PublicKey back = SEMSM2Util.toPublicKey(key.getEncoded());
        assertEquals(p, SEMSM2Util.getPoint(back));
        assertArrayEquals(p.getEncoded(), SEMSM2Util.getPoint(key).getEncoded());
    }

    @Test
    public void packCertReqWrapsTheSignedRequestInfoAsSm3WithSm2() throws Exception {
        PublicKey key = SEMSM2Util.point2PublicKey(SEMSM2Util.pack2Point(SEMSM2Util.calckG(SEMSM2Util.generateSEMSM2PrivateKey())));
        // Builds a request body for CN=Bob with an empty attribute set; the signature bytes are
        // arbitrary, since parsing a PKCS10CertificationRequest does not verify them.
        byte[] tbs = new CertificationRequestInfo(new X500Name("CN=Bob"), SubjectPublicKeyInfo.getInstance(key.getEncoded()), new DERSet()).getEncoded();
        byte[] signature = {1, 2, 3, 4};
        PKCS10CertificationRequest req = new PKCS10CertificationRequest(SEMSM2Util.packCertReq(tbs, signature));
        assertEquals("CN=Bob", req.getSubject().toString());
        // packCertReq must label the signature with this fixed algorithm identifier and carry the
        // given bytes unchanged.
        assertEquals("1.2.156.10197.1.501", req.getSignatureAlgorithm().getAlgorithm().getId());
        assertArrayEquals(signature, req.getSignature());
    }

    @Test
    public void sm2CipherFromTheMsspProviderDecryptsWhatItEncryptsAndRefusesChanges() throws Exception {
        // Registers the MSSP provider so that Cipher.getInstance with SM2 and MSSP resolves;
        // adding the provider again on a later call has no effect.
        Security.addProvider(new MSSPProvider());
        BigInteger d = SEMSM2Util.genRandom(32);
        byte[] plain = "机密 message".getBytes("UTF-8");
        Cipher enc = Cipher.getInstance("SM2", "MSSP");
        // Encrypts to the normalized point d·G, the public key that matches the private key d used
        // for decryption.
        enc.init(Cipher.ENCRYPT_MODE, new SM2PublicKey(SM2.getG().multiply(d).normalize()));
        byte[] cipherText = enc.doFinal(plain);

        Cipher dec = Cipher.getInstance("SM2", "MSSP");
        dec.init(Cipher.DECRYPT_MODE, new SM2PrivateKey(d));
        assertArrayEquals(plain, dec.doFinal(cipherText));
        // getOutputSize sizes the buffer, and doFinal returns how many bytes it wrote; only that
        // many are decrypted.
        byte[] sized = new byte[enc.getOutputSize(plain.length)];
        int len = enc.doFinal(plain, 0, plain.length, sized);
        assertArrayEquals(plain, dec.doFinal(sized, 0, len));
        // Changing the last ciphertext byte must make decryption throw a RuntimeException whose
        // message refers to C3.
        cipherText[cipherText.length - 1] ^= 1;
        try {
            dec.doFinal(cipherText);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("decrypt reult not match C3", expected.getMessage());
        }
    }
}
