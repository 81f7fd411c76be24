/*
 * Pads or cuts a head to HEADER_SIZE bytes, and converts an int to and from four big-endian bytes.
 */
package cn.org.bjca.seal.esspdf.client.utils;

import cn.org.bjca.seal.esspdf.client.ClientConstant;

/**
 * 通讯报文编码：定长报文头与4字节大端正文长度
 */
public class ChannelUtil {

    /**
     * 报文头补齐（或截断）为 HEADER_SIZE 字节
     */
    public static byte[] byteToByte(byte[] head) {
        byte[] bs = new byte[ClientConstant.HEADER_SIZE];
        System.arraycopy(head, 0, bs, 0, Math.min(head.length, bs.length));
        return bs;
    }

    public static byte[] intToByte(int n) {
        // Takes the most significant byte first: 7 becomes {0,0,0,7} and 256 becomes {0,0,1,0}.
        return new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n};
    }

    public static int byteToInt(byte[] bs) {
        // Masking with 0xff stops sign extension, so a byte of -1 contributes 255 instead of
        // setting every higher bit.
        return ((bs[0] & 0xff) << 24) | ((bs[1] & 0xff) << 16) | ((bs[2] & 0xff) << 8) | (bs[3] & 0xff);
    }
}
