/*
 * Encrypts with a public key on a fixed named curve into a DER SEQUENCE, and decrypts that
 * SEQUENCE back with a private key. The SEQUENCE holds C1's x and y, a 32-byte SM3 tag C3 and the
 * masked data C2. engineInit only stores the key and the direction, and engineDoFinal hands the
 * whole input to enc or dec. So engineInit must come first, and the key must cast to SM2PublicKey
 * when encrypting or SM2PrivateKey when decrypting. engineUpdate buffers nothing, so all data must
 * reach engineDoFinal in one call. Both enc and dec derive a keystream with KDF from the 64-byte
 * fitted coordinates of a shared point and compute the tag over x, the message and y.
 */
package cn.org.bjca.mssp.msspjce.jcajce.provider.asymmetric.sm2;

import cn.org.bjca.mssp.msspjce.asn1.ASN1Encodable;
import cn.org.bjca.mssp.msspjce.asn1.ASN1Integer;
import cn.org.bjca.mssp.msspjce.asn1.ASN1OctetString;
import cn.org.bjca.mssp.msspjce.asn1.ASN1Sequence;
import cn.org.bjca.mssp.msspjce.asn1.DEROctetString;
import cn.org.bjca.mssp.msspjce.asn1.DERSequence;
import cn.org.bjca.mssp.msspjce.asn1.x9.X962NamedCurves;
import cn.org.bjca.mssp.msspjce.asn1.x9.X9ECParameters;
import cn.org.bjca.mssp.msspjce.crypto.digests.SM3Digest;
import cn.org.bjca.mssp.msspjce.jcajce.provider.asymmetric.util.BaseCipherSpi;
import cn.org.bjca.mssp.msspjce.math.ec.ECCurve;
import cn.org.bjca.mssp.msspjce.math.ec.ECPoint;

import java.io.IOException;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

public class CipherSpi extends BaseCipherSpi{
    /**
     * Set by engineInit, then cast in engineDoFinal to the key type that matches the current
     * direction.
     */
    Key key;
    /**
     * True only for Cipher.ENCRYPT_MODE; every other mode, wrap and unwrap included, selects
     * decryption.
     */
    boolean encrypt;
    /**
     * Curve parameters are loaded once by name and shared by all instances: enc multiplies G by
     * its random scalar, and dec rebuilds C1 on curve.
     */
    static X9ECParameters param = X962NamedCurves.getByName("prime256v1_sm2");
    static ECCurve curve = param.getCurve();
    static ECPoint G = param.getG();
    static BigInteger n = param.getN();

    /**
     * Uses a fresh digest on each call, so calls share no state, and returns the 32-byte SM3
     * digest of all of d.
     */
    private static byte[] sm3hash(byte[] d) {
        SM3Digest sm3 = new SM3Digest();
        sm3.update(d, 0, d.length);
        byte[] r = new byte[32];
        sm3.doFinal(r, 0);
        return r;
    }

    @Override
    protected int engineGetBlockSize() {
        // Zero reports that this cipher has no block structure.
        return 0;
    }

    @Override
    protected int engineGetKeySize(Key key) {
        // Reports a fixed 256 for any key passed in.
        return 256;
    }

    @Override
    protected int engineGetOutputSize(int inputLen) {
        // Upper bound of the DER output: C1's x and y as INTEGERs of at most 35 bytes each (tag,
        // length, sign byte), C3 as a 34-byte OCTET STRING, and at most 6 tag and length bytes each
        // for C2 and the SEQUENCE; for example, 10 input bytes give 126.
        return 35+35+34+6+inputLen+6;
    }

    @Override
    protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
        // params and random are not used; enc creates its own SecureRandom for each attempt.
        this.key = key;
        if (opmode == Cipher.ENCRYPT_MODE) {
            encrypt = true;
        }else {
            encrypt = false;
        }
    }

    @Override
    protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
        // The AlgorithmParameters object is not converted: a null spec is passed on, so params has
        // no effect.
        AlgorithmParameterSpec paramSpec = null;
        engineInit(opmode, key, paramSpec, random);
    }

    @Override
    protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
        try {
            this.engineInit(opmode, key, (AlgorithmParameterSpec)null, random);
        } catch (InvalidAlgorithmParameterException e) {
            // Rethrows the parameter exception as the key exception that this overload's signature
            // allows.
            throw new InvalidKeyException("Eeeek! "+e.toString(),e);
        }
    }

    /**
     * Fits each array to a fixed width and joins them: a longer array keeps only its last rlen
     * bytes, and a shorter one is left-padded with zeros. This removes the sign byte that
     * BigInteger.toByteArray can add. For example, a 33-byte x with a leading 0x00 becomes 32
     * bytes, and a 31-byte y gets one leading zero.
     */
    public static byte[] combineByteArray(byte[] a,int rlen1,byte[] b,int rlen2){
        byte[] ca = new byte[rlen1];
        for(int i=0; i<ca.length;i++){
            ca[i] = 0;
        }
        if(a.length == rlen1){
            System.arraycopy(a, 0, ca, 0, rlen1);
        }else{
            if(a.length>rlen1){
                int aStart = a.length-rlen1;
                System.arraycopy(a, aStart, ca, 0, rlen1);
            } else{
                int caStart = rlen1-a.length;
                System.arraycopy(a, 0, ca, caStart, a.length);
            }
        }
        byte[] cb = new byte[rlen2];
        for(int i=0; i<cb.length;i++){
            cb[i] = 0;
        }
        if(b.length == rlen2){
            System.arraycopy(b, 0, cb, 0, rlen2);
        }else{
            if(b.length>rlen2){
                int bStart = b.length-rlen2;
                System.arraycopy(b, bStart, cb, 0, rlen2);
            }else{
                int cbStart = rlen2-b.length;
                System.arraycopy(b, 0, cb, cbStart, b.length);
            }
        }

        byte[] c = new byte[rlen1+rlen2];
        System.arraycopy(ca, 0, c, 0, rlen1);
        System.arraycopy(cb, 0, c, rlen1, rlen2);
        return c;
    }

    /**
     * Plain concatenation of a followed by b, with no width fitting.
     */
    public static byte[] combineByteArray(byte[] a,byte[] b){
        byte[] c = new byte[a.length+b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length,b.length);
        return c;
    }

    /**
     * Big-endian encoding of num: 1 gives 00 00 00 01, the counter format KDF appends.
     */
    public static byte[] int2bytes(int num) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[3 - i] = (byte) ((num >> (i * 8)) & 0xff);
        }
        return bytes;
    }

    /**
     * Expands Z into klen bytes, rounded up to whole 32-byte blocks; block i is SM3(Z || ct) with
     * a big-endian counter ct starting at 1. For klen 40, outLen is 64, so blocks with ct 1 and 2
     * are hashed, and callers read only the first 40 bytes. For klen 0 the result is empty.
     */
    private static byte[] KDF(byte[] Z, int klen){
        int blockSize = 32; // 256/8 bytes
        int outLen = klen % blockSize == 0 ? klen : (klen / blockSize + 1) * blockSize;
        byte[] out = new byte[outLen];
        int ct = 1;
        byte[] hash = null;
        int outOffset = 0;
        for (int i = 0; i < outLen / blockSize; i++) {
            byte[] bsct = int2bytes(ct);
            byte[] buf = new byte[Z.length + bsct.length]; // Z+ct
            System.arraycopy(Z, 0, buf, 0, Z.length);
            System.arraycopy(bsct, 0, buf, Z.length, bsct.length);
            hash = sm3hash(buf);
            System.arraycopy(hash, 0, out, outOffset, hash.length);
            outOffset += hash.length;
            ct++;
        }

        return out;
    }

    /**
     * Picks a random k, sets C1 = k·G and derives the keystream t from k·Q, where Q is the
     * recipient's point. It retries with a new k while k is zero or t is all zero bytes. C2 is the
     * plaintext XOR t, and C3 is SM3 over x, the plaintext and y.
     */
    private static byte[] enc(SM2PublicKey pub, byte[] plain) {
        byte[] x=null;
        byte[] y=null;
        byte[] t=null;
        ECPoint C1 = null;
        byte[] C2 = null;
        byte[] tbh1 = null;
        byte[] tbh = null;
        byte[] C3 = null;
        BigInteger k;
        do {
            do {
                // k is uniform below 2^256 and is not reduced modulo n.
                k= new BigInteger(256,new SecureRandom());
                C1=G.multiply(k).normalize();
                BigInteger h = pub.getParameters().getH();
                ECPoint S = pub.getQ().multiply(h).normalize();
                if (S.equals(BigInteger.ZERO)) {
                    throw new RuntimeException("calc h multiply Q is zero");
                }
                ECPoint Q2 = pub.getQ().multiply(k).normalize();
                // toByteArray is signed and minimal, so a coordinate can come out as 33 bytes or
                // as fewer than 32; combineByteArray fixes each to 32.
                x=Q2.getAffineXCoord().toBigInteger().toByteArray();
                y=Q2.getAffineYCoord().toBigInteger().toByteArray();
                byte[] xy = null;
                try {
                    xy = combineByteArray(x, 32, y, 32);
                } catch (Throwable ex) {
                    System.out.println("combilexy32 x.len="+x.length+" y.len="+ y.length);
                    throw new RuntimeException(ex);
                }
                t = KDF(xy, plain.length);
            }while (k.equals(BigInteger.ZERO));
        }while (new BigInteger(1,t).equals(BigInteger.ZERO));
        C2 =new byte[plain.length];
        for(int i=0;i<C2.length;i++){
            C2[i]=(byte)(plain[i]^t[i]);
        }
        try {
            // tbh becomes x (32 bytes) || plain || y (32 bytes), the input hashed into C3.
            tbh1 = combineByteArray(x, 32, plain, plain.length);
        } catch (Throwable ex) {
            System.out.println("combiletbh1 x.len="+x.length+" plain.len="+ plain.length);
            throw new RuntimeException(ex);
        }
        try {
            tbh = combineByteArray(tbh1, tbh1.length, y, 32);
        } catch (Throwable ex) {
            System.out.println("combiletbh2 tbh1.len="+tbh1.length+" y.len="+ y.length);
            throw new RuntimeException(ex);
        }
        C3=sm3hash(tbh);

        // C1 is stored as two INTEGERs, and the order x, y, C3, C2 must match the indexes dec
        // reads.
        ASN1Integer ax = new ASN1Integer(C1.getAffineXCoord().toBigInteger());
        ASN1Integer ay = new ASN1Integer(C1.getAffineYCoord().toBigInteger());
        ASN1OctetString ah = new DEROctetString(C3);
        ASN1OctetString ac = new DEROctetString(C2);
        ASN1Sequence aseq = new DERSequence(new ASN1Encodable[]{ax,ay,ah,ac});
        try {
            return aseq.getEncoded();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses the SEQUENCE that enc writes, rebuilds C1 on the shared curve and computes d·C1 to
     * recover the same x and y that enc used. It unmasks C2 with KDF output of C2's length. It
     * throws a RuntimeException unless SM3(x || M || y) equals C3, both read as unsigned integers.
     */
    private static byte[] dec(SM2PrivateKey pri,byte[] encData) {
        ASN1Sequence aseq=null;
        try {
            // A malformed encoding fails as a RuntimeException, and an element of the wrong type
            // fails as a ClassCastException, rather than as BadPaddingException.
            aseq=(ASN1Sequence)ASN1Sequence.fromByteArray(encData);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ASN1Integer ax = (ASN1Integer) aseq.getObjectAt(0);
        ASN1Integer ay = (ASN1Integer) aseq.getObjectAt(1);
        ASN1OctetString ah = (ASN1OctetString) aseq.getObjectAt(2);
        ASN1OctetString ac = (ASN1OctetString) aseq.getObjectAt(3);
        // getPositiveValue reads the coordinates as unsigned, matching the values enc encoded.
        ECPoint Q1 = curve.createPoint(ax.getPositiveValue(),ay.getPositiveValue());
        byte[] C2 = ac.getOctets();
        byte[] C3 = ah.getOctets();
        BigInteger h = pri.getParameters().getH();
        ECPoint S = Q1.multiply(h).normalize();
        if(S.equals(BigInteger.ZERO)){
            throw new RuntimeException(" C1 multiply h is zero");
        }else{
            BigInteger d = pri.getD();
            ECPoint dC1 = Q1.multiply(d).normalize();
            byte[] x = dC1.getAffineXCoord().toBigInteger().toByteArray();
            byte[] y = dC1.getAffineYCoord().toBigInteger().toByteArray();
            byte[] xy = combineByteArray(x, 32, y, 32);
            byte[] t = KDF(xy, C2.length);
            if (new BigInteger(t).equals(BigInteger.ZERO)) {
                throw new RuntimeException("KDF return  zero");
            }
            byte[] M = new byte[C2.length];
            for (int i = 0; i < M.length; i++) {
                M[i] = (byte)((C2[i]^t[i])&0xff);
            }
            byte[] xM = combineByteArray(x,32,M,M.length);
            byte[] xMy = combineByteArray(xM,xM.length,y,32);
            byte[] hash = sm3hash(xMy);
            BigInteger biM = new BigInteger(1,hash);
            BigInteger biC3 = new BigInteger(1,C3);
            if(!biM.equals(biC3)){
                throw new RuntimeException("decrypt reult not match C3");
            }
            return M;
        }
    }

    @Override
    protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen) throws IllegalBlockSizeException, BadPaddingException {
        // Both branches copy exactly inputLen bytes from inputOffset into a new array, so the
        // caller's array is only read.
        if(encrypt){
            byte[] M = new byte[inputLen];
            System.arraycopy(input,inputOffset,M,0,inputLen);
            return enc((SM2PublicKey)key,M);
        }else{
            byte[] M = new byte[inputLen];
            System.arraycopy(input,inputOffset,M,0,inputLen);
            return dec((SM2PrivateKey)key,M);
        }
    }

    @Override
    protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        // Runs the whole operation first, so the exact output length is known before the space
        // check.
        byte[] out = engineDoFinal(input, inputOffset, inputLen);
        // The output array must hold out.length bytes from outputOffset.
        if (output.length - outputOffset < out.length) {
            throw new ShortBufferException("output buffer too short, " + out.length + " bytes needed");
        }
        System.arraycopy(out, 0, output, outputOffset, out.length);
        return out.length;
    }

    @Override
    protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
        return new byte[0];
    }

    @Override
    protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws ShortBufferException {
        return 0;
    }

}
