/*
 * Null-safe emptiness check plus UTF-8 conversion between strings and bytes; the two conversions
 * throw NullPointerException on null input.
 */
package cn.org.bjca.mssp.util;

import java.nio.charset.StandardCharsets;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null 或空串
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 字符串转UTF-8字节
     */
    public static byte[] string2Bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * UTF-8字节转字符串
     */
    public static String bytes2String(byte[] bs) {
        return new String(bs, StandardCharsets.UTF_8);
    }
}
