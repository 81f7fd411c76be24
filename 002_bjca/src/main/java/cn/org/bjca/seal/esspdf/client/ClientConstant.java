/*
 * Holds shared constants for the client: the text charset, the success return code, header and
 * length-field sizes, sync and async sign flags, and four request-type codes.
 */
package cn.org.bjca.seal.esspdf.client;

/**
 * ESS-PDF Client配置类
 */
public class ClientConstant {
    /**
     * UTF-8
     */
    public static final String CODING = "UTF-8";
    /**
     * 返回码成功
     */
    public static final String SUCCESS = "200";

    public static final int HEADER_SIZE = 1024;

    public static final int CONTEXT_LENGTH_SIZE = 4;
    
    public static final String SIGN_TYPE_SYNC = "1";
    
    public static final String SIGN_TYPE_ASYNC = "0";

    public static final String REQUEST_TYPE_PDFSIGN = "1";

    public static final String REQUEST_TYPE_PDFVERIFIY = "2";

    public static final String REQUEST_TYPE_TEMPLATE = "3";

    public static final String REQUEST_TYPE_TEMPLATE_SIGN = "4";
}
