package cn.org.bjca.mssp.mssg.client;

import cn.org.bjca.mssp.mssg.base.MSSPSignGroupResult;
import cn.org.bjca.seal.esspdf.platform.bean.CertBean;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ClientSignBean;
import cn.org.bjca.seal.esspdf.platform.sdk.message.CloudRespMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.MSSGUserMobile;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ReqMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.SignRequest;
import cn.org.bjca.seal.esspdf.platform.sdk.message.SignSealResult;
import cn.org.bjca.seal.esspdf.platform.sdk.message.UserInfoMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public interface MSSGClientInterface {
	/**
	 * 验证签名，支持传入原文，sha{x}{y}{z}WithRSAEncryption、sha{x}{y}{z}withECDSA 需要进行base64编码
	 * 支持传入摘要 sha{x}{y}{z}-withRSAEncryption、Url-BLS-withECCEncryption
	 * 不需要进行base64编码
	 * 
	 * @param plainData
	 *            ：待签名数据
	 * @param signValue
	 *            ：签名后的字符数据
	 * @param signCert
	 *            ：签名后的证书
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 *             boolean
	 * @Deprecated 过期需要使用 @see verifySign(byte[] plainData, byte[] signValue,
	 				String signCert, String signAlgo)
	 */
	@Deprecated
	boolean verifySign(byte[] plainData, byte[] signValue, String signCert)
			throws ClientException, ServerException;

	/**
	 * 验证签名，支持传入原文，sha{x}{y}{z}WithRSAEncryption、sha{x}{y}{z}withECDSA 需要进行base64编码
	 * 支持传入摘要 sha{x}{y}{z}-withRSAEncryption、Url-BLS-withECCEncryption
	 * 不需要进行base64编码
	 * 
	 * @param plainData
	 *            ：待签名数据
	 * @param signValue
	 *            ：签名后的字符数据
	 * @param signCert
	 *            ：签名后的证书
	 * @param signAlgo
	 *            :签名算法 app本地数据使用sha{x}{y}{z}WithRSAEncryption、
	 *            sha{x}{y}{z}withECDSA形式,BLS数据使用 Url-BLS-withECCEncryption 形式
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 *             boolean
	 */
	boolean verifySign(byte[] plainData, byte[] signValue, String signCert,
			String signAlgo) throws ClientException, ServerException;

	/**
	 * 数字签名（user级别）(兼容原MSSP接口，MSSP签名,对数据进行数字签名。
	 * 
	 * @param userId
	 * 
	 * @param sourData
	 *            ：原文
	 * @param keyId
	 *            ：用户证书SN
	 * @param signAlg
	 *            ：签名算法如： sha{x}{y}{z}WithRSAEncryption or
	 *            sha{x}{y}{z}withECDSA(sha256WithRSAEncryption)
	 * @param identType
	 *            ：身份类型
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	@Deprecated
	String signData(String userId, byte[] sourData, String keyId,
			String signAlg, String identType) throws ClientException,
			ServerException;

	/**
	 * 数字签名（兼容原MSSP接口) 数字签名（user级别），对数据进行数字签名。
	 * 
	 * @param sourData
	 *            ：原文
	 * @param userId
	 *            用户名
	 * @param keyId
	 *            ：用户证书SN
	 * @param signAlg
	 *            ：签名算法 如： sha{x}{y}{z}WithRSAEncryption or
	 *            sha{x}{y}{z}withECDSA(sha256WithRSAEncryption)
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 *             String
	 */
	@Deprecated
	String signData(byte[] sourData, String userId, String keyId, String signAlg)
			throws ClientException, ServerException;

	/**
	 * 证书验证（用户上传的证书验证，兼容原来的接口)
	 * 
	 * @param signCert
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 * @Deprecated 过期需要使用 CertVerifyResult verifyCert(String signCert, String certSn)
	 */
	@Deprecated
	CertVerifyResult verifyCert(String signCert) throws ClientException,
			ServerException;

	/**
	 * 证书验证（用户上传的证书验证，兼容原来的接口)
	 * 
	 * @param signCert
	 *            原始证书
	 * @param certSn
	 *            证书SN
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	CertVerifyResult verifyCert(String signCert, String certSn)
			throws ClientException, ServerException;

	/**
	 * 随机数产生
	 * 
	 * @param len
	 *            ：随机数长度
	 * @return
	 */
	String genRandomNumber(int len);

	/**
	 * 签发匿名证书
	 * 
	 * @param userId
	 *            ：用户名
	 * @param mobile：手机号码
	 * @param certSn
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	@Deprecated
	AddUserResult addAnonymousUser(String userId, String mobile, String certSn)
			throws ClientException, ServerException;

	/**
	 * 签发可信证书
	 * 
	 * @param userId
	 *            ：用户名
	 * @param name
	 *            ：用户姓名
	 * @param idNum
	 *            ：身份证号码
	 * @param mobile
	 *            ：手机号码
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 * @Deprecated 过期需要使用 AddUserResult addTrustUser(String userId, String name, String
			idType, String idNum, String mobile, String certSn,
			HashMap<String, String> attCodes)
	 */
	@Deprecated
	AddUserResult addTrustUser(String userId, String name, String idNum,
			String mobile) throws ClientException, ServerException;

	/**
	 * 签发可信证书
	 * 
	 * @param userId
	 *            ：用户名
	 * @param name
	 *            ：用户姓名
	 * @param idType
	 *            ：身份证类型
	 * @param idNum
	 *            ：身份证号码
	 * @param mobile
	 *            ：手机号码
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	AddUserResult addTrustUser(String userId, String name, String idType,
			String idNum, String mobile, String certSn,
			HashMap<String, String> attCodes) throws ClientException,
			ServerException;

	/**
	 * 更新用户信息
	 * 
	 * @param userId
	 * @param name
	 * @param idType
	 * @param idNum
	 * @param creditCodes
	 * @param mobile
	 * @param certSn
	 * @param pin
	 * @throws ClientException
	 * @throws ServerException
	 *             void
	 */
	void updateUserInfo(String userId, String name, String idType,
			String idNum, HashMap<String, String> creditCodes, String mobile,
			String certSn, String pin) throws ClientException, ServerException;

	/**
	 * 查询用户详情
	 * 
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	UserInfoMessage getUserInfo(String userId) throws ClientException,
			ServerException;

	/**
	 * 4.4.4、签名授权(user级别)
	 * 
	 * @param userId
	 *            ：用户名
	 * @param authTxt
	 *            ：授权文本
	 * @param signAlg
	 *            ：签名算法 如： sha{x}{y}{z}WithRSAEncryption or
	 *            sha{x}{y}{z}withECDSA(sha256WithRSAEncryption)
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	String signAuth4User(String userid, String authTxt, String signAlg)
			throws ClientException, ServerException;

	/**
	 * 4.4.5、签名（user级别）
	 * 
	 * @param plainData
	 *            ：签名原文
	 * @param userId
	 *            ：用户名
	 * @param signAlg
	 *            ：签名算法 如： sha{x}{y}{z}WithRSAEncryption or
	 *            sha{x}{y}{z}withECDSA(sha256WithRSAEncryption)
	 * @param sourType
	 *            ：原文是摘要(ORI_DIGEST) or 原文(ORI_DATA)
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	@Deprecated
	String signData4User(String userId, String plainData, String signAlg,
			String sourType) throws ClientException, ServerException;

	/**
	 * 4.4.5、签名（user级别）
	 * 
	 * @param plainData
	 *            ：签名原文
	 * @param userId
	 *            ：用户名
	 * @param signAlg
	 *            ：签名算法 如： sha{x}{y}{z}WithRSAEncryption or
	 *            sha{x}{y}{z}withECDSA(sha256WithRSAEncryption)
	 * @param sourType
	 *            ：原文是摘要(ORI_DIGEST) or 原文(ORI_DATA)
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	@Deprecated
	String signByteData4User(byte[] plainData, String userId, String signAlg,
			String sourType) throws ClientException, ServerException;

	/**
	 * 4.4.6、签名hash(user级别)
	 * 
	 * @param userId
	 *            ：用户名
	 * @param hash
	 *            ：哈希
	 * @param signAlg
	 *            ：签名算法 如： sha{x}{y}{z}WithRSAEncryption or
	 *            sha{x}{y}{z}withECDSA(sha256WithRSAEncryption)
	 * @param certSn
	 *            ：证书
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	@Deprecated
	String signHash4User(String userId, String hash, String signAlg,
			String certSn) throws ClientException, ServerException;

	/**
	 * 4.4.5、签名（user级别，授权签名，异步）
	 * 
	 * @param plainData
	 *            ：签名原文
	 * @param userId
	 *            ：用户名
	 * @param signAlgo
	 *            ：签名算法 如： sha{x}{y}{z}WithRSAEncryption or
	 *            sha{x}{y}{z}withECDSA(sha256WithRSAEncryption)
	 * @param sourType
	 *            ：原文是摘要(ORI_DIGEST) or 原文(ORI_DATA)
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	@Deprecated
	MSSPSignResult authorizeSignByteData4User(byte[] plainData, String userId,
			String signAlgo, String sourType) throws ClientException,
			ServerException;

	/**
	 * 4.4.6、签名hash(user级别，授权签名，异步)
	 * 
	 * @param userId
	 *            ：用户名
	 * @param hash
	 *            ：哈希
	 * @param signAlg
	 *            ：签名算法 如： sha{x}{y}{z}WithRSAEncryption or
	 *            sha{x}{y}{z}withECDSA(sha256WithRSAEncryption)
	 * @param certSn
	 *            ：证书
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	@Deprecated
	MSSPSignResult authorizeSignHash4User(String userId, String hash,
			String signAlg, String certSn) throws ClientException,
			ServerException;

	/**
	 * 获取授权签名信息，用于MSS_MSSG_SERVER_MODE、BJCA_OCSP_SERVER_MODE模式
	 * 
	 * @param signJobId
	 *            ：任务号
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	MSSPSignResult getSignData(String signJobId) throws ClientException,
			ServerException;

	/**
	 * 获取授权签名信息且返回有效期，用于MSS_MSSG_SERVER_MODE、BJCA_OCSP_SERVER_MODE模式
	 * 
	 * @param signJobId
	 *            ：任务号
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	SignSealResult getSignSealData(String signJobId) throws ClientException,
			ServerException;

	/**
	 * 获取授权签名信息,标准json
	 * 
	 * @param signJobId
	 *            ：任务号
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	String getSignSealData4ESS(String signJobId) throws ClientException,
			ServerException;

	/**
	 * 更换用户手机号码
	 * 
	 * @param userId
	 * @param mobile
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	boolean changeUserMobile(String userId, String mobile)
			throws ClientException, ServerException;

	/**
	 * 删除可信用户
	 * 
	 * @param userId
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	boolean deleteUser(String userId) throws ClientException, ServerException;

	/**
	 * 启用/禁用可信用户
	 * 
	 * @param userId
	 * @param type
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	boolean changeUserStatus(String userId, String type)
			throws ClientException, ServerException;

	/**
	 * 发起认证，生成云解密相关的请求，用于MSS_MSSG_SERVER_MODE、BJCA_OCSP_SERVER_MODE模式
	 * 
	 * @param request
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	CloudRespMessage initAuth(ReqMessage request) throws ClientException,
			ServerException;

	/**
	 * 服务端批量、多文件签章
	 * 
	 * @param userId
	 * @param signAlgo
	 * @param hashAlgo
	 * @param signList
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 * @see cn.org.bjca.mssp.mssg.client.MSSGClientInterface#batchSignData4User(java.lang.String,
	 *      java.lang.String, java.lang.String,java.lang.String,
	 *      java.util.List)
	 * @Deprecated 过期需要使用 MSSPSignGroupResult batchSignData4User(String userId, String signAlgo,
	 			String signType,String channelId,List<ClientSignBean> signList)
	 */
	@Deprecated
	MSSPSignGroupResult batchSignData4User(String userId, String signAlgo,
			String hashAlgo, java.util.List<ClientSignBean> signList)
			throws ClientException, ServerException;

	/**
	 * 服务端批量、多hash签名
	 * 
	 * @param userId
	 * @param signAlgo
	 * @param hashAlgo
	 * @param signList
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 * @see cn.org.bjca.mssp.mssg.client.MSSGClientInterface#batchSignHash4User(java.lang.String,
	 *      java.lang.String, java.lang.String, java.util.List)
	 * @Deprecated 过期需要使用 MSSPSignGroupResult batchSignData4User(String userId, String signAlgo,
	 			String signType,String channelId,List<ClientSignBean> signList)
	 */
	@Deprecated
	MSSPSignGroupResult batchSignHash4User(String userId, String signAlgo,
			String hashAlgo, java.util.List<ClientSignBean> signList)
			throws ClientException, ServerException;

	/**
	 * 服务端批量、多文件签章
	 * 
	 * @param userId
	 * @param signAlgo
	 * @param signType
	 * @param tconvId
	 * @param signList
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 *             MSSPSignGroupResult
	 */
	MSSPSignGroupResult batchSignData4User(String userId, String signAlgo,
			String signType, String tconvId, java.util.List<ClientSignBean> signList)
			throws ClientException, ServerException;

	/**
	 * 服务端批量、多文件签章(授权)
	 * 
	 * @param userId
	 * @param signAlgo
	 * @param hashAlgo
	 * @param signList
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 * @see cn.org.bjca.mssp.mssg.client.MSSGClientInterface#batchAuthorizeSignData4User(java.lang.String,
	 *      java.lang.String, java.lang.String, java.util.List)
	 * @Deprecated 使用服务异步签名接口 MSSPSignGroupResult batchSignData4User(String userId, String
			signAlgo, String signType,String channelId,
			List<ClientSignBean> signList)
	 */
	@Deprecated
	MSSPSignGroupResult batchAuthorizeSignData4User(String userId,
			String signAlgo, String hashAlgo,
			java.util.List<ClientSignBean> signList) throws ClientException,
			ServerException;

	/**
	 * 服务端批量、多文件签章(授权)
	 * 
	 * @param userId
	 * @param signAlgo
	 * @param signType
	 * @param tconvId
	 * @param signList
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 *             MSSPSignGroupResult
	 */
	MSSPSignGroupResult batchAuthorizeSignData4User(String userId,
			String signAlgo, String signType, String tconvId,
			java.util.List<ClientSignBean> signList) throws ClientException,
			ServerException;

	/**
	 * 获取批量签章信息
	 * 
	 * @param signJobId
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	MSSPSignGroupResult getBatchSignData(String signJobId)
			throws ClientException, ServerException;

	/**
	 * 获取批量签章状态
	 * 
	 * @param signJobId
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	String getBatchSignStatus(String signJobId) throws ClientException,
			ServerException;

	/**
	 * 时间戳及可信云签名
	 * 
	 * @param uniqueId
	 *            ：终端唯一标识
	 * @param data
	 *            ：base64(存证数据)
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	String signTSS(String uniqueId, String data) throws ClientException,
			ServerException;

	/**
	 * 申请证书
	 * 
	 * @param request
	 *            证书申请参数
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	CertBean requestOneCert(OneCertRequest request) throws ClientException,
			ServerException;

	/**
	 * 申请一次性证书,返回支持国际化 p7 cer ER
	 * 
	 * @param props
	 *            证书申请参数
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	@Deprecated
	Properties requestCert(Map<String, Object> props) throws ClientException,
			ServerException;

	/**
	 * 申请企业一次性证书
	 * 
	 * @param request
	 *            证书申请参数
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	CertBean requestENOnceCert(OneCertRequest request) throws ClientException,
			ServerException;

	/**
	 * 企业对个人授权签章
	 * 
	 * @param enterpriseKeyId
	 *            ：企业标识
	 * @param userInfoBean
	 *            ：<BaseUserInfo>
	 * @param signDataRequest
	 *            ：签名请求数据
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	@Deprecated
	CloudRespMessage authSign4Enterprise(String enterpriseKeyId,
			UserInfoMessage userInfoBean, SignRequest signDataRequest)
			throws ClientException, ServerException;

	/**
	 * 企业对个人授权签章
	 * 
	 * @param enterpriseKeyId
	 *            ：企业标识
	 * @param certKeyId
	 *            ：授权企业证书keyId
	 * @param userInfoBean
	 *            ：<BaseUserInfo>
	 * @param signDataRequest
	 *            : 签名请求数据
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	CloudRespMessage authSign4Enterprise(String enterpriseKeyId,
			String certKeyId, UserInfoMessage userInfoBean,
			SignRequest signDataRequest) throws ClientException,
			ServerException;

	/**
	 * 根据身份信息获取用户信息
	 * 
	 * @param idType
	 * @param idNumber
	 * @param enterpriseKeyId 企业标识，为空的时候只返回个人用户，不为空时只返回该企业用户 ，为null时两者都返回
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	UserInfoMessage getUserInfoAndState(String userId,String idType, String idNumber, String enterpriseKeyId)
			throws ClientException, ServerException;

	/**
	 * 验证 sha{x}{y}{z}WithRSAEncryption(sha224以下，包括sha256)、
	 * sha{x}{y}{z}WithECDSA签名操作
	 * 
	 * @param originalData 原文数据
	 * @param signValue 签名后数据
	 * @param cert 签名证书
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	boolean verifySign4ESS(byte[] originalData, String signValue, String cert)
			throws ClientException, ServerException;

	/**
	 * 签名数据（本地签名，app证书应用)
	 * sha{x}{y}{z}WithECDSA(RSA公钥长度要大于等于512位)
	 * sha{x}{y}{z}WithRSAEncryption(ECC公钥长度范围在P-224和P-521之间) 签名算法必须匹配公钥类型
	 * 
	 * @param toSign
	 *            原文数据
	 * @param certSn
	 * @param hashAlgo
	 * @param signAlgo
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	String signData4ESS(byte[] toSign, String certSn, String hashAlgo,
			String signAlgo) throws ClientException, ServerException;

	/**
	 * 查询用户证书设备及询是否需要签名设备
	 * 
	 * @param userId
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	List<MSSGUserMobile> queryUserDevice(String userId, String signDeviceId)
			throws ClientException, ServerException;

	/**
	 * 查询用户证书列表
	 * 
	 * @param userId
	 * @param signDeviceId
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	List<CertBean> queryUserDeviceCert(String userId, String signDeviceId,
			String deleteFlag) throws ClientException, ServerException;

	/**
	 * 删除用户证书
	 * 
	 * @param userId
	 * @param signDeviceId
	 * @param certId
	 * @throws ClientException
	 * @throws ServerException
	 */
	void deleteUserDeviceCert(String userId, String signDeviceId, String certId)
			throws ClientException, ServerException;

	/**
	 * 签署时间戳
	 * 
	 * @param signResult
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	VerifyTSSClientDataInfo verifyTss(MSSPSignResult signResult)
			throws ClientException, ServerException;

	/**
	 * Takes the same OneCertRequest and returns the same CertBean as requestOneCert and
	 * requestENOnceCert, so swapping one of the three for another still compiles. At this level,
	 * only the method name selects the operation. Like those two, it declares ClientException and
	 * ServerException, so callers handle it the same way.
	 */
	CertBean requestCertProxy(OneCertRequest request) throws ClientException,
			ServerException;

	/**
	 * 签名-企业证书签署（本地签名，app证书应用）return CloudRespMessage
	 * 
	 * @param entKeyId
	 * @param userInfom
	 * @param sign
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	CloudRespMessage signData4Enterprise(String entKeyId,
			UserInfoMessage userInfom, SignRequest sign)
			throws ClientException, ServerException;

	/**
	 * 添加企业
	 * 
	 * @param addRequest
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	CloudRespMessage addEnterprise(ReqMessage addRequest)
			throws ClientException, ServerException;

	/**
	 * 查询企业
	 * 
	 * @param addRequest
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	CloudRespMessage getEnterpriseInfo(ReqMessage addRequest)
			throws ClientException, ServerException;

	/**
	 * 删除指定企业
	 * 
	 * @param addRequest
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	CloudRespMessage delEnterprise(ReqMessage addRequest)
			throws ClientException, ServerException;

	/**
	 * 更新用户第三方加密证书pin码
	 * 
	 * @param userId
	 * @param pkcsName
	 * @param pkcs12passwd
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	int updateUserAuthCertPin(String userId, String pkcsName,
			String pkcs12passwd) throws ClientException, ServerException;

	/**
	 * 一次性证书申请及签名（APP证书应用)
	 * 
	 * @param request
	 * @return
	 * @throws ClientException
	 * @throws ServerException
	 */
	OneCertSignDataResponse oneCertSignData(OneCertSignDataRequest request)
			throws ClientException, ServerException;

	/**
	 * 企业代托管申请证书(APP证书应用，目前只支持国密企业证书申请，其余ECC/RSA国密证书申请也可支持，需提供企业pkcs10公钥)
	 * 
	 * @param request
	 * @return
	 */
	CloudRespMessage requestEnterpriseDepositCert(EnterpriseCertRequest request);

	/**
	 * 企业代托管签名（目前仅支持国密企业证书代托管签名）
	 * 
	 * @param req
	 * @return
	 */
	CloudRespMessage enterpriseDepositSign(ReqMessage req);

	/**
	 * Like requestEnterpriseDepositCert and enterpriseDepositSign, this declares no exceptions. If
	 * ClientException and ServerException are checked, an implementation cannot throw them here,
	 * and the outcome must be read from the returned CloudRespMessage or surface as an unchecked
	 * exception. It takes the general ReqMessage, the same type enterpriseDepositSign takes, so
	 * passing a signing request here compiles without complaint.
	 */
	CloudRespMessage deleteEnterpriseDepositCert(ReqMessage req);

}
