/*
 * Copies bytes from start up to, but not including, end into a new array. An end past the array's
 * length pads the copy with zeros.
 */
package cn.org.bjca.seal.esspdf.client.utils;

import java.util.Arrays;

public class ArrayUtil {

    /**
     * 截取 [start, end) 区间
     */
    public static byte[] subArray(byte[] array, int start, int end) {
        return Arrays.copyOfRange(array, start, end);
    }
}
