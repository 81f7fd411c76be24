/*
 * Wraps commons-codec Base64 and converts between BigInteger and unsigned big-endian bytes. The
 * two BigInteger conversions undo each other for non-negative values.
 */
package cn.org.bjca.mssp.util;

import java.math.BigInteger;
import java.util.Arrays;

import org.apache.commons.codec.binary.Base64;

/**
 * 编码工具：Base64 与无符号大整数
 */
public class EncodeUtil {

    public static String base64Encode(byte[] data) {
        return Base64.encodeBase64String(data);
    }

    public static byte[] base64Decode(String data) {
        return Base64.decodeBase64(data);
    }

    /**
     * 大整数转无符号字节数组（去掉符号位补的0）
     */
    public static byte[] bigInteger2ByteArray(BigInteger bi) {
        byte[] bs = bi.toByteArray();
        // toByteArray adds a zero sign byte when the top bit is set, e.g. 255 gives {0x00, 0xFF},
        // trimmed to {0xFF}; a lone {0} for zero is kept.
        if (bs.length > 1 && bs[0] == 0) {
            return Arrays.copyOfRange(bs, 1, bs.length);
        }
        return bs;
    }

    /**
     * 字节数组按无符号数转大整数
     */
    public static BigInteger byteArray2BigInteger(byte[] bs) {
        // Signum 1 reads the bytes as a magnitude, so {0xFF} gives 255, not -1.
        return new BigInteger(1, bs);
    }
}
