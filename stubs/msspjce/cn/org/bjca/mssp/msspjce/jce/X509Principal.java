/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.jce;

public class X509Principal extends org.bouncycastle.jce.X509Principal {
    public X509Principal(byte[] encoded) throws java.io.IOException {
        super(encoded);
    }
}
