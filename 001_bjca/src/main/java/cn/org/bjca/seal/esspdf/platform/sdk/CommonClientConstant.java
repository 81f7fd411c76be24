/*
 * Shared constants for the signing client: map keys for request and response messages, service
 * paths, auth policy and ID type codes, status values, and the request type codes that pick each
 * server operation. Everything here is static and is read directly from the class; there are no
 * methods or instances.
 */
package cn.org.bjca.seal.esspdf.platform.sdk;

public class CommonClientConstant {
	/**
	 * Keys for storing and looking up the request and response message bodies.
	 */
	public static final String REQUEST_MESSAGE_KEY = "requestMessage";
	public static final String RESPONSE_MESSAGE_KEY = "responseMessage";
	/**
	 * These two service paths are not final, so any code can reassign them at runtime, and every
	 * later reader of the field sees the new path.
	 */
	public static String SERVICE_TYPE_MSSGP = "/mssgpdf";
	public static String SERVICE_TYPE_UAMS = "/uams/addtrustuser";
	/**
	 * Authentication policy codes are the strings "1" to "4", so compare them with equals and not
	 * as numbers.
	 */
	public static final String AUTH_POLICY_NO = "1";
	public static final String AUTH_POLICY_KEY = "2";
	public static final String AUTH_POLICY_PHONE = "3";
	public static final String AUTH_POLICY_SERVER = "4";//单机证书服务器签名
	/**
	 * ID type codes are plain uppercase words rather than numbers.
	 */
	public static final String ID_TYPE_SF = "SF";//身份证
	public static final String ID_TYPE_ANONYMOUS = "ANONYMOUS";//匿名
	public static final String ID_TYPE_USERID = "USERID";//商户ID
	public static final String ID_TYPE_ORG = "ORG";//组织机构代码
	public static final String CODING = "UTF-8";
	/**
	 * The success status is the string "200", so a status code must be compared as text and not as
	 * an int.
	 */
	public static final String SUCCESS = "200";
	public static final int HEADER_SIZE = 1024;
	public static final int CONTEXT_LENGTH_SIZE = 4;
	/**
	 * Request type codes for PDF sealing are numeric strings, mostly in the 1xx range, with 9105
	 * and 199 as exceptions. They are not declared in numeric order (119 comes after 122), so
	 * check every entry before choosing a new code, or a duplicate can slip in.
	 */
	public static final String REQUEST_TYPE_PDFVIEW = "101";
	public static final String REQUEST_TYPE_SIGNSEAL_STATUS = "102"; //获取云证书状态
	public static final String REQUEST_TYPE_CLOUDSEALUPLOADDOC = "103"; // 文档上传预处理接口
	public static final String REQUEST_TYPE_CLOUDSEALCOMMITSIGN = "104"; // 提交签署接口
	public static final String REQUEST_TYPE_CLOUDSEALPDFSIGN = "105"; //云签名接口(全部)
	public static final String REQUEST_TYPE_CLOUDSEALPDFSIGN_TEST = "9105"; //云签名接口(PK)
	public static final String REQUEST_TYPE_CLOUDTEMPLATE = "106"; //云签名模版上传接口
	public static final String REQUEST_TYPE_CLOUDDTEMPLATE_SIGN = "107"; //云签名模版签名接口
	public static final String REQUEST_TYPE_CLOUDCLIENT_DIGEST = "108"; //客户端预签名输入摘要值
	public static final String REQUEST_TYPE_CLOUDCLIENT_SIGN = "199"; //客户端多签合成
	public static final String REQUEST_TYPE_CLOUDWORDSIGN = "110"; //预处理后云签名接口
	public static final String REQUEST_TYPE_CLOUDSEAL_SENDHASH = "111"; //批量签名服务
	public static final String REQUEST_TYPE_CLOUDSEAL_MULTISIGN = "112"; //改签名结果服务
	public static final String REQUEST_TYPE_CLOUDSEAL_AUTHINIT = "113"; //版式语音视频签名认证初始化
	public static final String REQUEST_TYPE_CLOUDSEAL_ENTERPRISEAUTHSIGN = "114";
	public static final String REQUEST_TYPE_CLOUDSEALPDFSIGN_WITHBUSSINESSINFO = "115"; //带业务方信息的进行签名
	public static final String REQUEST_CLOUDSEAL_TYPE_PDFVERIFIY = "116";
	public static final String REQUEST_TYPE_CLOUDSEAL_CLIENTDIGEST = "117";
	public static final String REQUEST_TYPE_CLOUDSEAL_CLLIENTSIGN = "118";
	public static final String REQUEST_TYPE_CLOUDSEAL_BATCHTEMPLATE_SIGN = "120";
	public static final String REQUEST_TYPE_CLOUDSEAL_BATCHCOMMITSIGN = "121";
	public static final String REQUEST_TYPE_CLOUDSEAL_BATCH_UPLOADDOC = "122";
	public static final String REQUEST_TYPE_CLOUDSEAL_GETENTERPRISESEAL = "119";
	/**
	 * Enterprise management codes use the 3xx range and contract signing codes the 2xx range,
	 * which keeps them apart from the 1xx sealing codes.
	 */
	public static final String REQUEST_TYPE_ENTERPRISE_ADDENTERPRISE = "301"; // 增加企业接口
	public static final String REQUEST_TYPE_ENTERPRISE_DELENTERPRISE = "302"; // 删除企业接口
	public static final String REQUEST_TYPE_ENTERPRISE_ADDENTERPRISEUSER = "303"; // 增加企业用户
	public static final String REQUEST_TYPE_ENTERPRISE_DELENTERPRISEUSER = "304"; // 删除企业用户
	public static final String REQUEST_TYPE_CONTRACTSIGN = "201"; //合同签名（多多签名，指定位置签名，全文签名）
	public static final String REQUEST_TYPE_CONTRACTTEMPLATE_SIGN = "202"; //合同模版签名
	/**
	 * Data type markers for the form the data is given in: plain text, raw bytes or a hash.
	 */
	public static final String DATA_TYPE_PLAIN = "PLAIN";
	public static final String DATA_TYPE_BYTE = "BYTE";
	public static final String DATA_TYPE_HASH = "HASH";
	
	/**
	 * Operation types that separate authentication from signing.
	 */
	public static final String OPER_TYPE_AUTH = "AUTH";
	public static final String OPER_TYPE_SIGN = "SIGN";
	
	/**
	 * User status strings. STOP has no USERSTATUS prefix, and the locked and free constants hold
	 * "LOCKED" and "ACTIVE", so search by value as well as by name.
	 */
	public static final String USERSTATUS_NORMAL = "NORMAL";
	public static final String STOP = "STOP";//冻结
	public static final String USERSTATUS_DEL = "DELETED";
	/**
	 * Kinds of user info change. The mobile constant is spelled MOBLIE in both its name and its
	 * value, so match that spelling exactly.
	 */
	public static final String USERINFO_TYPE_STATUS = "STATUS";
	public static final String USERINFO_TYPE_MOBLIE = "MOBLIE";
	public static final String USERINFO_TYPE_DELETE = "DELETE";
	public static final String USER_STATUS_LOCKED = "LOCKED";
	public static final String USER_STATUS_FREE = "ACTIVE";
	
	
	
	/**
	 * MSSG request types are uppercase operation words rather than numbers, so they cannot clash
	 * with the numeric codes above.
	 */
	public static final String REQUEST_TYPE_MSSG_GENRANDOM = "GENRANDOM";
	public static final String REQUEST_TYPE_MSSG_SIGNDATA4USER = "SIGNDATA4USER";
	public static final String REQUEST_TYPE_MSSG_ADDSIGNDATAGROUP = "ADDSIGNDATAGROUP";
	public static final String REQUEST_TYPE_MSSG_GETSIGNGROUPRESULT = "GETSIGNGROUPRESULT";
	public static final String REQUEST_TYPE_MSSG_GETSIGNGROUPSTATUS = "GETSIGNGROUPSTATUS";
	public static final String REQUEST_TYPE_MSSG_GETSIGNDATA = "GETSIGNDATA";
	public static final String REQUEST_TYPE_MSSG_VERIFYCERT = "VERIFYCERT";
	public static final String REQUEST_TYPE_MSSG_UPDATEUSERINFO = "UPDATEUSERINFO";
	public static final String REQUEST_TYPE_MSSG_ADDTRUSTUSER = "ADDTRUSTUSER";
	public static final String REQUEST_TYPE_MSSG_SIGNDATA = "SIGNDATA";
	public static final String REQUEST_TYPE_MSSG_VERIFYSIGN = "VERIFYSIGN";
	public static final String REQUEST_TYPE_MSSG_GETUSERINFO = "GETUSERINFO";
	public static final String REQUEST_TYPE_MSSG_ADDANONYMOUSUSER = "ADDANONYMOUSUSER";
	public static final String REQUEST_TYPE_MSSG_GETSIGNSEALDATA = "GETSIGNSEALDATA";
	public static final String REQUEST_TYPE_MSSG_CHANGEUSERINFO = "CHANGEUSERINFO";
	public static final String REQUEST_TYPE_MSSG_GETENTERPRISESEAL = "GETENTERPRISESEAL";
	public static final String REQUEST_TYPE_MSSG_ADDENTERPRISEBYKEY = "ADDENTERPRISEBYKEY";
	public static final String REQUEST_TYPE_MSSG_INITAUTH = "INITAUTH";
	
}
