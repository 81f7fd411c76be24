/*
 * Stand-in for the maker's crypto library (cn.org.bjca.mssp.msspjce), which is not published:
 * only the members this project calls, handing the work on to BouncyCastle.
 */
package cn.org.bjca.mssp.msspjce.jcajce.provider.asymmetric.util;

import java.security.AlgorithmParameters;
import java.security.NoSuchAlgorithmException;

import javax.crypto.CipherSpi;
import javax.crypto.NoSuchPaddingException;

/**
 * Base for ciphers with no mode, padding or IV.
 */
public abstract class BaseCipherSpi extends CipherSpi {
    @Override
    protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
        if (!"NONE".equalsIgnoreCase(mode)) {
            throw new NoSuchAlgorithmException("can't support mode " + mode);
        }
    }

    @Override
    protected void engineSetPadding(String padding) throws NoSuchPaddingException {
        if (!"NOPADDING".equalsIgnoreCase(padding)) {
            throw new NoSuchPaddingException("padding not available with this cipher");
        }
    }

    @Override
    protected byte[] engineGetIV() {
        return null;
    }

    @Override
    protected AlgorithmParameters engineGetParameters() {
        return null;
    }
}
