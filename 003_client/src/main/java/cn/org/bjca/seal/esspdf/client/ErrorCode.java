/*
 * Status-code strings the client returns by itself when it cannot or does not get a server reply.
 */
package cn.org.bjca.seal.esspdf.client;

public class ErrorCode {
    /**
     * 参数错误
     */
    public static final String PARAMETER_ERROR = "300";
    /**
     * 头报文长度超限错误
     */
    public static final String HEADPARAM_LENGTH_ERROR = "700";
    /**
     * 连接错误
     */
    public static final String CONNECT_ERROR = "400";

}
