/*
 * Static helpers for a scheme in which a client and a server each hold a scalar on one named
 * curve. They cover key generation, conversions between points and public keys, the server's part
 * of a signature, the client step that completes it, and packing a certification request. The
 * static block adds MSSPProvider when the class loads, before any KeyFactory lookup here that
 * names MSSP. serverSemSign returns r, s2 and s3, which clientSemSign combines with the client's
 * d1 and k1 into a DER SEQUENCE of r and s.
 */
package cn.org.bjca.mssp.util;

import cn.org.bjca.mssp.msspjce.asn1.ASN1EncodableVector;
import cn.org.bjca.mssp.msspjce.asn1.ASN1Integer;
import cn.org.bjca.mssp.msspjce.asn1.ASN1Sequence;
import cn.org.bjca.mssp.msspjce.asn1.DERBitString;
import cn.org.bjca.mssp.msspjce.asn1.DERSequence;
import cn.org.bjca.mssp.msspjce.asn1.pkcs.CertificationRequest;
import cn.org.bjca.mssp.msspjce.asn1.pkcs.CertificationRequestInfo;
import cn.org.bjca.mssp.msspjce.asn1.x509.AlgorithmIdentifier;
import cn.org.bjca.mssp.msspjce.asn1.x9.X962NamedCurves;
import cn.org.bjca.mssp.msspjce.asn1.x9.X9ECParameters;
import cn.org.bjca.mssp.msspjce.asn1.x9.X9ObjectIdentifiers;
import cn.org.bjca.mssp.msspjce.crypto.CipherParameters;
import cn.org.bjca.mssp.msspjce.crypto.params.ECPublicKeyParameters;
import cn.org.bjca.mssp.msspjce.jcajce.provider.asymmetric.util.ECUtil;
import cn.org.bjca.mssp.msspjce.jce.provider.MSSPProvider;
import cn.org.bjca.mssp.msspjce.jce.spec.ECNamedCurveParameterSpec;
import cn.org.bjca.mssp.msspjce.jce.spec.ECPublicKeySpec;
import cn.org.bjca.mssp.msspjce.math.ec.ECCurve;
import cn.org.bjca.mssp.msspjce.math.ec.ECPoint;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;

public class SEMSM2Util {
    static X9ECParameters param = X962NamedCurves.getByName("prime256v1_sm2");
    static ECCurve curve = param.getCurve();
    static ECPoint G = param.getG();
    static BigInteger n = param.getN();

    static {
        Security.addProvider(new MSSPProvider());
    }

    /**
     * Draws bytes*8 random bits and retries until the value lies in [1, n-1]; serverSign calls it
     * with 32 to get its two nonces.
     */
    public static BigInteger genRandom(int bytes) {
        BigInteger d=BigInteger.ZERO;
        do {
            d = new BigInteger(bytes * 8, new SecureRandom());
        }while(d.equals(BigInteger.ZERO) || d.compareTo(n)>=0);
        return d;
    }

    /**
     * Runs the same rejection loop as genRandom(32) and returns the scalar as bytes through
     * EncodeUtil.
     */
    public static byte[] generateSEMSM2PrivateKey(){
        BigInteger d = BigInteger.ZERO;
        do {
            d = new BigInteger(256,new SecureRandom());
        }while (d.equals(BigInteger.ZERO) || d.compareTo(n)>=0);
        return EncodeUtil.bigInteger2ByteArray(d);
    }

    public static PublicKey point2PublicKey(ECPoint p) throws Exception {
        // Builds the domain spec from the same curve, G and n, so the key factory receives the
        // point together with its curve.
        ECNamedCurveParameterSpec spec2 = new ECNamedCurveParameterSpec("prime256v1_sm2", curve, G,param.getN());
        ECPublicKeySpec spec = new ECPublicKeySpec(p, spec2);
        PublicKey pub = KeyFactory.getInstance("EC","MSSP").generatePublic(spec);
        return pub;
    }

    public static ECPoint pack2Point(byte[] data) throws Exception {
        // Reverses the getEncoded calls used elsewhere in this class.
        return curve.decodePoint(data);
    }

    public static byte[] generateSM2PublicKeyPoint(byte[] d){
        BigInteger bd = EncodeUtil.byteArray2BigInteger(d);
        // The result is d^-1·G, not d·G; modInverse throws ArithmeticException when d has no
        // inverse mod n, for example d = 0.
        ECPoint P = G.multiply(bd.modInverse(n)).normalize();
        return P.getEncoded();
    }

    public static byte[] calckG(byte[] k){
        // Returns k·G encoded, with k read from bytes by EncodeUtil.
        BigInteger bd = EncodeUtil.byteArray2BigInteger(k);
        ECPoint P = G.multiply(bd).normalize();
        return P.getEncoded();
    }

//    ECC公钥字节数组->PublicKey
    public static PublicKey	toPublicKey(byte[] ecPub) throws Exception{
        X509EncodedKeySpec spec	= new X509EncodedKeySpec(ecPub);
        PublicKey pub = KeyFactory.getInstance("EC","MSSP").generatePublic(spec);
        return pub;
    }

    //    X509公钥对象->EC点
    public static ECPoint getPoint(PublicKey pub) throws Exception {
        CipherParameters param = ECUtil.generatePublicKeyParameter(pub);
        // The cast assumes the key is an EC public key.
        ECPublicKeyParameters key = (ECPublicKeyParameters)param;
        ECPoint P = key.getQ();
        return P;
    }

    public static byte[] generateSM2PublicKey2(byte[] clientd,byte[] serverpub2){
        // Reads clientd as unsigned and computes P = d1^-1·P2 − G, so the result depends on both
        // the server's point and the client's scalar.
        BigInteger d1 = new BigInteger(1,clientd);
        ECPoint P2 = curve.decodePoint(serverpub2);
        ECPoint P = (P2.multiply(d1.modInverse(n))).subtract(G).normalize();
        return P.getEncoded();
    }

    /**
     * With two fresh nonces, computes r = (x(k2·Q1 + k3·G) + e) mod n, s2 = d2·k2 mod n and s3 =
     * d2·(r + k3) mod n. The nonces are not returned, so each call gives a new r, and only s2 and
     * s3 involve d2.
     */
    public static BigInteger[] serverSign(ECPoint Q1,BigInteger d2,BigInteger e){
        BigInteger k2 = genRandom(32);
        BigInteger k3 = genRandom(32);

        ECPoint p= Q1.multiply(k2).add(G.multiply(k3)).normalize();
        BigInteger r = p.getAffineXCoord().toBigInteger().add(e).mod(n);
        BigInteger s2 = (d2.multiply(k2)).mod(n);
        BigInteger s3 = (d2.multiply(r.add(k3))).mod(n);

        return new BigInteger[]{r,s2,s3};
    }

    public static byte[][] serverSemSign(byte[] q1,byte[] dsem,byte[] hash) {
        ECPoint Q1 = curve.decodePoint(q1);
        // The hash is read as the integer e without reduction; serverSign reduces the sum in r by
        // n.
        BigInteger e = EncodeUtil.byteArray2BigInteger(hash);
        BigInteger d2 = EncodeUtil.byteArray2BigInteger(dsem);
        BigInteger[] semsign = serverSign(Q1,d2, e);
        byte[] r = EncodeUtil.bigInteger2ByteArray(semsign[0]);
        byte[] s2 = EncodeUtil.bigInteger2ByteArray(semsign[1]);
        byte[] s3 = EncodeUtil.bigInteger2ByteArray(semsign[2]);
        return new byte[][]{r,s2,s3};
    }

    public static byte[] clientSemSign(byte[] br,byte[] bs2,byte[] bs3,byte[] bd1,byte[] bk1) {
        BigInteger r = EncodeUtil.byteArray2BigInteger(br);
        BigInteger s2 = EncodeUtil.byteArray2BigInteger(bs2);
        BigInteger s3 = EncodeUtil.byteArray2BigInteger(bs3);
        BigInteger d1 = EncodeUtil.byteArray2BigInteger(bd1);
        BigInteger k1 = EncodeUtil.byteArray2BigInteger(bk1);
        // s = (d1·k1·s2 + d1·s3 − r) mod n. With the server's values this equals d1·d2·(k1·k2 + r
        // + k3) − r mod n. BigInteger.mod keeps it in [0, n-1] even when the difference is
        // negative.
        BigInteger s = (d1.multiply(k1).multiply(s2).add(d1.multiply(s3)).subtract(r)).mod(n);
        ASN1EncodableVector aev = new ASN1EncodableVector();
        aev.add(new ASN1Integer(r));
        aev.add(new ASN1Integer(s));
        ASN1Sequence seq = new DERSequence(aev);
        try {
            return seq.getEncoded();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] packCertReq(byte[] tbs, byte[] signedData) throws Exception {
        // tbs must be a DER-encoded CertificationRequestInfo SEQUENCE; signedData becomes the
        // signature bit string under the sm2_with_SM3 identifier.
        ASN1Sequence asq = (ASN1Sequence) ASN1Sequence.fromByteArray(tbs);
        CertificationRequestInfo cri = new CertificationRequestInfo(asq);
        CertificationRequest cr = new CertificationRequest(cri,new AlgorithmIdentifier(X9ObjectIdentifiers.sm2_with_SM3), new DERBitString(signedData));
        return cr.getEncoded();
    }

}
