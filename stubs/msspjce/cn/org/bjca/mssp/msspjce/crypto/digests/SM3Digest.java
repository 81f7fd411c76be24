/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.crypto.digests;

public class SM3Digest extends org.bouncycastle.crypto.digests.SM3Digest {
}
