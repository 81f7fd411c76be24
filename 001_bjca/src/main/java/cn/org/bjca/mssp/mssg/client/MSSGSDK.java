package cn.org.bjca.mssp.mssg.client;

import cn.org.bjca.mssp.util.StringUtil;
import cn.org.bjca.seal.esspdf.platform.sdk.message.UserInfoMessage;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * 手机盾签名服务器客户端SDK
 * 
 * @ClassName MSSGSDK
 */
public class MSSGSDK {

	/**
	 * Loaded once during class initialisation from mssgsdk.properties on the classpath. A missing
	 * file leaves it empty, and load errors are only printed, so class initialisation does not
	 * fail here.
	 */
	private static Properties serverProperties = new Properties();
    
    static {
        try (InputStream input = new MSSGSDK().getClass().getClassLoader().getResourceAsStream("mssgsdk.properties")) {
	        	if(input!=null){
	        		serverProperties.load(input);
	        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * A single client shared by every static method in the JVM. setServer, setAppID and setTimeOut
	 * change it for all callers, so configure it before the first request.
	 */
	static MSSGClientMul mssgClient = new MSSGClientMul();

	/**
	 * 初始化服务器地址
	 * 
	 * @Title: setServer
	 * @param url
	 *            服务器地址
	 */
	public static void setServer(String url) {
		// Checked before touching the shared client, so an empty URL never replaces a previously
		// set one.
		if (StringUtil.isEmpty(url)) {
			throw new RuntimeException("set cryptoservice host addr is empty");
		}

		mssgClient.setServerUrl(url);
	}

	/**
	 * 初始化APPID
	 * 
	 * @Title: setAppID
	 * @param app
	 *            APPID
	 */
	public static void setAppID(String app) {
		// No check here; the value is handed to the client as given.
		mssgClient.setAppId(app);
	}

	/**
	 * 初始化超时
	 * 
	 * @Title: setTimeOut
	 * @param seconds
	 *            超时时间（秒），不大于0时不做设置
	 */
	public static void setTimeOut(int seconds) {
		// Zero or negative keeps the previous timeout. For example, setTimeOut(30) followed by
		// setTimeOut(0) leaves 30 in place.
		if (seconds > 0) {
			mssgClient.setTimeout(seconds);
		}
	}

    /**
     * 验证签名
     * 
     * @param plain
     *            原文
     * @param signValue
     *            签名值
     * @param cert
     *            签名者证书
     * @return true/false
     */
    public static boolean verifySign(byte[] plain, byte[] signValue,
                                     String cert) throws ClientException, ServerException {
        return mssgClient.verifySign(plain, signValue, cert);
    }

    /**
     * 验证签名
     * 
     * @param plain
     *            原文
     * @param signValue
     *            签名值
     * @param cert
     *            签名者证书
     * @param digestAlg
     *            摘要算法
     * @return true/false
     */
    public static boolean verifySign(byte[] plain, byte[] signValue,
                                     String cert, String digestAlg) throws ClientException, ServerException {
        // Same as the three-argument form, with the digest algorithm passed through explicitly.
        return mssgClient.verifySign(plain, signValue, cert, digestAlg);
    }

    /**
     * 服务器端签名
     * 
     * @param appID
     *            APPID
     * @param plain
     *            原文
     * @param keyID
     *            密钥ID
     * @param signAlg
     *            签名算法
     * @param signCert
     *            签名证书
     * @return 签名结果
     */
    public static String signData(String appID, byte[] plain,
            String keyID, String signAlg, String signCert) throws ClientException, ServerException {
        return mssgClient.signData(appID, plain, keyID, signAlg, signCert);
    }
    
    /**
     * 验证证书
     *
     * @param appId
     *            APPID
     * @param cert
     *            证书BASE64值
     * @return 验证结果
     */
    public static CertVerifyResult verifyCert(String appId, String cert) throws ClientException, ServerException {
        return mssgClient.verifyCert(appId, cert);
    }

	/**
	 * 随机数接口，不抛出受检异常
	 * 
	 * @param bytes
	 *            随机数字节长度
	 * @return 随机数字符串
	 */
	public static String genRandom(int bytes) {
		// The signature declares no checked exception, so any failure can only reach the caller
		// unchecked.
		return mssgClient.genRandom(bytes);
	}
    
    /**
     * 添加用户
     * 
     * @param name 用户姓名
     * @param idType 身份证件类型
     * @param idCardNum 身份证件号码
     * @param mobile 手机号码
     * @return 返回添加用户结果
     * @throws ClientException
     * @throws ServerException
     */
    public static AddUserResult addTrustUser(String name, String idType, String idCardNum, String mobile) throws ClientException, ServerException {
    	return mssgClient.addTrustUser(name, idType, idCardNum, mobile);
    }

	/**
	 * 添加用户
	 * 
	 * @param name 用户姓名
	 * @param idType 身份证件类型
	 * @param idCardNum 身份证件号码
	 * @param mobile 手机号码
	 * @param channelID 渠道号
	 * @param rdns 区分名
	 * @param map 增加用户时需要附带的信息
	 * @return 返回添加用户结果
	 * @throws ClientException
	 * @throws ServerException
	 */
	public static AddUserResult addTrustUser(String name, String idType, String idCardNum, String mobile,
			String channelID, String rdns, HashMap<String, String> map) throws ClientException, ServerException {
		return mssgClient.addTrustUser(name, idType, idCardNum, mobile, channelID, rdns, map);
	}

	/**
	 * 更新用户信息
	 * @param msspID 用户ID
	 * @param mobile 手机号码
	 * @param channelID 渠道号
	 * @param rdns 区分名
	 * @param map 需要更新的附加信息
	 * @param idCardNegtivePicture 身份证件反面照片
	 * @param idCardPositivePicture 身份证件正面照片
	 * @param selfWithidCardPicture 手持身份证件自拍照
	 * @throws ClientException
	 * @throws ServerException
	 */
	public static void updateUserInfo(String msspID, String mobile, String channelID, String rdns, HashMap<String, String> map,
									  String idCardNegtivePicture, String idCardPositivePicture, String selfWithidCardPicture) throws ClientException, ServerException {
		// Returns nothing; failure is reported only through ClientException or ServerException.
		mssgClient.updateUserInfo(msspID, mobile, channelID, rdns, map, idCardNegtivePicture, idCardPositivePicture, selfWithidCardPicture);
	}

	/**
	 * 获取用户信息
	 * @param msspID
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	public static  UserInfoMessage getUserInfo(String msspID) throws ClientException, ServerException {
		return mssgClient.getUserInfo(msspID);
	}

	/**
	 * 身份认证
	 * @param plain 待认证的原文
	 * @param signAlg 签名算法
	 * @param description 描述信息
	 * @return 请求结果
	 * @throws ClientException
	 * @throws ServerException
	 */
	public static String signAuth4User(String plain, String signAlg, String description) throws ClientException, ServerException {
		return mssgClient.signAuth4User(plain, signAlg, description);
	}

	/**
	 * 使用用户证书对原文进行签名
	 * @param plain 待签名的原文
	 * @param signAlg 签名算法
	 * @param description 描述信息
	 * @param msspID 用户ID
	 */
	public static String signData4User(String plain, String signAlg, String description, String msspID) throws ClientException, ServerException {
		return  mssgClient.signData4User(plain, signAlg, description, msspID);
	}

	/**
	 * 使用用户证书对原文摘要进行签名
	 * @param hash 待签名的原文摘要数据
	 * @param signAlg 签名算法
	 * @param description 描述信息
	 * @param msspID 用户ID
	 */
	public static String signHash4User(String hash, String signAlg, String description, String msspID) throws ClientException, ServerException {
		return  mssgClient.signHash4User(hash, signAlg, description, msspID);
	}

	/**
	 * 获取手机客户端签名值
	 * @param signID
	 * @return
	 */
	public static MSSPSignResult getSignData(String signID) throws ClientException, ServerException {
		return mssgClient.getSignData(signID);
	}

	/**
	 * 修改用户手机号码
	 * @Title: changeUserMobile
	 * @param msspID
	 *            用户唯一标识
	 * @param mobile
	 *            用户新的手机号
	 * @throws ClientException
	 *             客户端错误
	 * @throws ServerException
	 *             服务器端错误
	 */
	public static boolean changeUserMobile(String msspID, String mobile) throws ClientException, ServerException {
		// The boolean comes straight from the client; errors still arrive as exceptions.
		return mssgClient.changeUserMobile(msspID, mobile);
	}

	/**
	 * 变更用户状态
	 * @Title: changeUserStatus
	 * @param msspID
	 *            用户唯一标识
	 * @param newStatus
	 *            新的用户状态
	 * @throws ClientException
	 * @throws ServerException
	 */
	public static boolean changeUserStatus(String msspID, String newStatus) throws ClientException, ServerException {
		// The boolean comes straight from the client; errors still arrive as exceptions.
		return mssgClient.changeUserStatus(msspID, newStatus);
	}

}
