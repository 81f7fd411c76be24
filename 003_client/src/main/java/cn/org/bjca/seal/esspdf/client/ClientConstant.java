package cn.org.bjca.seal.esspdf.client;

public class ClientConstant {
    public static final int HEADER_SIZE = 1024;

    public static final int CONTEXT_LENGTH_SIZE = 4;

    public static final String REQUEST_TYPE_PDFSIGN = "1";

    public static final String REQUEST_TYPE_PDFVERIFIY = "2";

    public static final String REQUEST_TYPE_TEMPLATE = "3";

    public static final String REQUEST_TYPE_TEMPLATE_SIGN = "4";
}
