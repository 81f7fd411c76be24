/*
 * Wraps each remote operation (signature and certificate verification, signing on the server, user
 * registration and upkeep, signing the user must confirm, seal retrieval and batch signing) in an
 * MSSGRequest named by a command string, sends it through the inherited execute, and reads one
 * named item back from the MSSGResponse. Most calls stamp the request with the client's appID.
 * They put their payload under "requestMessage", either as a bare string or as JSON built by the
 * inherited toJson. Replies under "responseMessage" are either returned as raw text or mapped onto
 * a result class with JsonMapper. Signing that the user confirms takes two steps: sign4User or
 * batchSign4User returns the server's reply text, documented as a signID, and that text is later
 * passed to getSignData, getSignSealData, getBatchSignData or getBatchSignStatus. The argument
 * checks that are made throw ClientException before execute is called, so rejected input is never
 * sent.
 */
package cn.org.bjca.mssp.mssg.client;

import cn.org.bjca.mssp.mssg.base.ChangeUserInfoRequest;
import cn.org.bjca.mssp.mssg.base.MSSGRequest;
import cn.org.bjca.mssp.mssg.base.MSSGResponse;
import cn.org.bjca.mssp.mssg.base.MSSGSignRequest;
import cn.org.bjca.mssp.mssg.base.MSSPSignGroupResult;
import cn.org.bjca.mssp.msspjce.util.encoders.Base64;
import cn.org.bjca.mssp.util.EncodeUtil;
import cn.org.bjca.mssp.util.StringUtil;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ClientSignBean;
import cn.org.bjca.seal.esspdf.platform.sdk.message.CloudRespMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ReqMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.SignSealResult;
import cn.org.bjca.seal.esspdf.platform.sdk.message.UserInfoMessage;
import cn.org.bjca.seal.esspdf.client.utils.ClientUtil;
import cn.org.bjca.seal.esspdf.platform.sdk.utils.JsonMapper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * MSSG服务客户端
 * 包含对证书的验签、指定用户签名、用户管理等功能
 *
 */
public class MSSGClientMul extends BaseMSSGClient {
    /**
     * Reachable only through getInstance; stores the URL and appID through the inherited setters,
     * and later requests read the appID back through getAppId.
     */
    private MSSGClientMul(String serverUrl, String applID) {
        this.setServerUrl(serverUrl);
        this.setAppId(applID);
    }

    /**
     * 初始化
     */
    public MSSGClientMul() {
    }

    /**
     * 获取本地服务实例
     *
     * @param serverUrl MSSGServer访问地址
     * @param applID    MSSP访问MSSGAppID
     * @return MSSGClientMul
     */
    public static MSSGClientMul getInstance(String serverUrl, String applID) {
        // Builds a new client on every call; no instance is cached here.
        return new MSSGClientMul(serverUrl, applID);
    }

    /**
     * 对PLAIN的验签
     *
     * @param plain     原文
     * @param signValue 签名值
     * @param cert      签名证书
     * @return true:验签通过 false:验签不通过
     */
    public boolean verifySign(byte[] plain, byte[] signValue, String cert) throws ClientException, ServerException {
        // The plain text and signature bytes are Base64-encoded by EncodeUtil before they go into
        // the request, while the certificate string goes in unchanged.
        MSSGRequest req = new MSSGRequest("VERIFYSIGN");
        req.putReqDateItem("SIGNVALUE", EncodeUtil.base64Encode(signValue));
        req.putReqDateItem("PLAIN", EncodeUtil.base64Encode(plain));
        req.putReqDateItem("CERT", cert);
        MSSGResponse res = execute(req);
        String result = res.getResDateItem("VREIFYRESULT");
        boolean rv = false;
        // A missing or empty verdict is treated as an error, not as a false result.
        if (StringUtil.isEmpty(result)) {
            throw new ClientException("MSSG not return verifyresult.");
        }
        // Only "1" and "0" are accepted: "1" gives true, "0" gives false, and any other text, such
        // as "2" or "true", is raised as a ClientException, so false is returned only for an
        // explicit "0".
        if (result.equals("1"))
            rv = true;
        else if (result.equals("0")) {
            rv = false;
        } else {
            throw new ClientException("MSSG return verifyresult [" + result + "]");
        }
        return rv;
    }

    /**
     * 对PLAIN的验签
     *
     * @param plain     原文
     * @param signValue 签名值
     * @param cert      签名证书
     * @param digestAlg 摘要算法
     * @return true:验签通过 false:验签不通过
     */
    public boolean verifySign(byte[] plain, byte[] signValue, String cert, String digestAlg) throws ClientException, ServerException {
        // Makes the same exchange as the three-argument form, with the digest algorithm name added
        // as DIGESTALG; the name is passed through without any check.
        MSSGRequest req = new MSSGRequest("VERIFYSIGN");
        req.putReqDateItem("SIGNVALUE", EncodeUtil.base64Encode(signValue));
        req.putReqDateItem("PLAIN", EncodeUtil.base64Encode(plain));
        req.putReqDateItem("CERT", cert);
        req.putReqDateItem("DIGESTALG", digestAlg);
        // Prints the whole request and response to standard output, including the encoded plain
        // text and signature.
        System.out.println(req.toString());
        MSSGResponse res = execute(req);
        System.out.println(res.toString());
        String result = res.getResDateItem("VREIFYRESULT");
        boolean rv = false;
        if (StringUtil.isEmpty(result)) {
            throw new ClientException("MSSG not return verifyresult.");
        }
        if (result.equals("1"))
            rv = true;
        else if (result.equals("0")) {
            rv = false;
        } else {
            throw new ClientException("MSSG return verifyresult [" + result + "]");
        }
        return rv;
    }

    /**
     * 原文对指定appID进行签名
     *
     * @param appID
     * @param plain
     * @param keyid
     * @param singAlgo
     * @param signCert
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public String signData(String appID, byte[] plain, String keyid, String singAlgo, String signCert) throws ClientException, ServerException {
        // Routes to sign with data type PLAIN; an empty appID here falls back to this client's own
        // appID inside sign.
        return sign("PLAIN", keyid, singAlgo, plain, appID, signCert);
    }

    /**
     * 原文对是默认appid进行签名
     *
     * @param plain
     * @param keyid
     * @param singAlgo
     * @param signCert
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public String signData(byte[] plain, String keyid, String singAlgo, String signCert) throws ClientException, ServerException {
        // Passes the client's appID explicitly, so sign's fallback matters only when that appID is
        // itself empty, and then sign throws ClientException.
        return sign("PLAIN", keyid, singAlgo, plain, this.getAppId(), signCert);
    }

    /**
     * 对PLAIN的签名
     *
     * @param dataType 原文类型
     * @param keyid    签名密钥ID
     * @param signAlgo 签名算法
     * @param data     原文
     * @param appID    被签名接入方ID，为空时使用默认appID
     * @param signCert 签名证书
     * @return 签名结果
     * @throws ClientException
     * @throws ServerException
     */
    private String sign(String dataType, String keyid, String signAlgo, byte[] data, String appID, String signCert) throws ClientException, ServerException {
        MSSGRequest req = new MSSGRequest("SIGNDATA");
        // The appID given by the caller wins, and the client's appID is used only when the given
        // one is null or empty; if both are empty the request is rejected before any JSON is
        // built. Example: with the client's appID "A1", an argument of "" sends A1, and an
        // argument of "B2" sends B2.
        req.setAppID(appID);
        if (StringUtil.isEmpty(appID)) {
            req.setAppID(this.getAppId());
        }
        if (StringUtil.isEmpty(req.getAppID())) {
            throw new ClientException("MSSG appID is null.");
        }
        try {
            // The payload is a JSON MSSGSignRequest carrying the Base64 data, the algorithm, the
            // key ID and the certificate. The four nulls sit in the slots for description, key
            // type, operation type and user ID, which sign4User fills for signing the user
            // confirms.
            req.putReqDateItem("requestMessage",
                    this.toJson(MSSGSignRequest.createRequest(dataType, EncodeUtil.base64Encode(data), signAlgo, keyid, null, null, null, null, signCert)));
        } catch (IOException e) {
            throw new ClientException("MSSG putReqDateItem error.", e);
        }
        MSSGResponse res = execute(req);
        // The signed result is returned as the raw responseMessage text without parsing; an empty
        // reply is an error.
        String result = res.getResDateItem("responseMessage");
        if (StringUtil.isEmpty(result)) {
            throw new ClientException("MSSG not return verifyresult.");
        }
        return result;
    }

    /**
     * 验证证书是否合法
     *
     * @param cert
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public CertVerifyResult verifyCert(String cert) throws ClientException, ServerException {
        // Delegates with the client's appID, so the two-argument fallback applies only when that
        // appID is empty.
        return verifyCert(this.getAppId(), cert);
    }

    /**
     * 验证证书是否合法
     *
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public CertVerifyResult verifyCert(String appID, String cert) throws ClientException, ServerException {
        MSSGRequest req = new MSSGRequest("VERIFYCERT");
        // Uses the same appID rule as sign: the given appID, else the client's appID, else
        // ClientException.
        req.setAppID(appID);
        if (StringUtil.isEmpty(appID)) {
            req.setAppID(this.getAppId());
        }
        if (StringUtil.isEmpty(req.getAppID())) {
            throw new ClientException("MSSG appID is null.");
        }
        // The certificate string alone is the whole requestMessage, with no JSON wrapping.
        req.putReqDateItem("requestMessage", cert);
        MSSGResponse res = execute(req);
        String result = res.getResDateItem("responseMessage");
        if (StringUtil.isEmpty(result)) {
            throw new ClientException("MSSG not return cert verifyresult.");
        }
        CertVerifyResult cvr = new CertVerifyResult();
        try {
            // Maps the JSON reply onto CertVerifyResult; any mapping failure is rethrown as a
            // ClientException whose message holds the raw reply text.
            cvr = JsonMapper.nonEmptyMapper().fromJson(result, CertVerifyResult.class);
            return cvr;
        } catch (Exception e) {
            throw new ClientException("MSSGreturn cert verifyresult format error [" + result + "]", e);
        }
    }

    /**
     * 获取length字节的16进制的大整数
     *
     * @param length 字节长度
     * @return 16进制数字
     */
    public String genRandomNumber(int length) {
        // A negative length throws at array allocation. A length of 0 reaches the BigInteger
        // constructor with an empty array, which throws NumberFormatException.
        byte[] serno = new byte[length];
        try {
            // SHA1PRNG is requested by name; if the JVM lacks it, the checked exception is wrapped
            // in a RuntimeException, so callers declare nothing.
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            sr.nextBytes(serno);
            // The bytes are read as a signed two's-complement number and then made non-negative,
            // so the hex text has no fixed width. For example, {0x0A,0xBC} gives "ABC"; {0xFF} is
            // -1 and gives "1"; {0x80} is -128 and gives "80".
            return new BigInteger(serno).abs().toString(16).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 生成n指定字节的随机数
     *
     * @param n 字节数
     * @return base64后的字符串
     */
    public String genRandom(int n) {
        // Unlike genRandomNumber, the bytes are not turned into a number, so all n of them,
        // leading zeros included, appear in the Base64 text; a negative n throws
        // NegativeArraySizeException at allocation.
        try {
            java.security.SecureRandom sr =
                    java.security.SecureRandom.getInstance("SHA1PRNG");
            byte[] bs = new byte[n];
            sr.nextBytes(bs);
            return EncodeUtil.base64Encode(bs);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 将扩展属性转换为字符串
     *
     * @param map
     * @return
     */
    private String encode(HashMap<String, String> map) {
        // A null map gives an empty string.
        if (map == null)
            return "";
        StringBuffer buffer = new StringBuffer();
        Set<String> keys = map.keySet();
        Iterator<String> iterator = keys.iterator();
        // Each entry becomes key=value followed by a comma, in HashMap iteration order, which is
        // not fixed. For example, {"a":"1","b":"2"} gives "a=1,b=2" or "b=2,a=1", and a null value
        // is appended as the text "null".
        while (iterator.hasNext()) {
            String oid = iterator.next();
            String value = map.get(oid);
            buffer.append(oid)
                    .append("=")
                    .append(value)
                    .append(",");
        }
        String s = buffer.toString();
        // Strips the trailing comma the loop leaves; an empty map adds none and yields "".
        if (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * 添加匿名用户
     *
     * @param userName    用户名
     * @param idCard      用户账号
     * @param phoneNumber 手机号码
     * @return AddUserResult
     * @throws ServerException
     * @throws ClientException
     */
    public AddUserResult addAnonymousUser(String userName, String idCard, String phoneNumber) throws ClientException, ServerException {
        // Registers the user with idType ANONYMOUS; addTrustUser still requires idCard and the
        // phone number to be non-empty.
        return addTrustUser(userName, "ANONYMOUS", idCard, phoneNumber);
    }

    /**
     * 添加实名用户
     *
     * @param userName    用户名
     * @param idType      证件类型
     * @param idCard      身份证号码
     * @param phoneNumber 手机号码
     * @return AddUserResult
     * @throws ServerException
     * @throws ClientException
     */
    public AddUserResult addTrustUser(String userName, String idType, String idCard, String phoneNumber) throws ClientException, ServerException {
        // Leaves channel, RDNS and extensions null, and the full overload omits null items from
        // the request.
        return addTrustUser(userName, idType, idCard, phoneNumber, null, null, null);
    }

    /**
     * 添加实名用户
     *
     * @param userName    用户名
     * @param idType      证件类型
     * @param idCard      身份证号码
     * @param phoneNumber 手机号码
     * @param channelID   渠道标识
     * @param rdns        RDNS
     * @param map         用户扩展信息
     * @return AddUserResult
     * @throws ServerException
     * @throws ClientException
     */
    public AddUserResult addTrustUser(String userName, String idType, String idCard, String phoneNumber, String channelID, String rdns, HashMap<String, String> map) throws ClientException, ServerException {
        MSSGRequest req = new MSSGRequest("ADDTRUSTUSER");
        req.setAppID(getAppId());
        // All four identity fields are required, and each empty one is reported with its own
        // message before anything is sent; the request built just above is simply dropped on these
        // failures.
        if (StringUtil.isEmpty(userName)) {
            throw new ClientException("user name   is empty.");
        }
        if (StringUtil.isEmpty(idType)) {
            throw new ClientException("user idType   is empty.");
        }
        if (StringUtil.isEmpty(idCard)) {
            throw new ClientException("user idCardNum   is empty.");

        }
        if (StringUtil.isEmpty(phoneNumber)) {
            throw new ClientException("user mobile   is empty.");
        }
        req.putReqDateItem("NAME", userName);
        req.putReqDateItem("IDTYPE", idType);
        req.putReqDateItem("IDCARDUNM", idCard);
        req.putReqDateItem("MOBILE", phoneNumber);
        // Optional fields are added only when non-empty, so the server receives missing keys
        // rather than empty values.
        if (!StringUtil.isEmpty(channelID))
            req.putReqDateItem("CHANNELID", channelID);
        if (!StringUtil.isEmpty(rdns))
            req.putReqDateItem("RDNS", rdns);
        if (map != null) {
            String smap = encode(map);
            // An empty map encodes to "" and is likewise left out.
            if (!StringUtil.isEmpty(smap))
                req.putReqDateItem("EXTENSIONS", smap);
        }
        MSSGResponse res = execute(req);
        String result = res.getResDateItem("ADDUSERRESPONSE");
        if (StringUtil.isEmpty(result)) {
            throw new ClientException("MSSG not return ADDUSERRESPONSE.");
        }
        Properties pr = new Properties();
        // Parses the JSON reply into a Properties map with JSON.parseObject. getProperty returns
        // null both for a missing key and for a value that is not a String, so any of the three
        // fields handed to AddUserResult may be null.
        pr = JSON.parseObject(result, pr.getClass());
        String qrCode = pr.getProperty("QR_CODE");
        String msspID = pr.getProperty("USER_MSSPID");
        String authCode = pr.getProperty("AUTH_CODE");

        AddUserResult aur = new AddUserResult(msspID, authCode, qrCode);
        return aur;
    }


    /**
     * 更新用户信息
     *
     * @param msspID
     * @param phoneNumber
     * @param channelID
     * @param rdns
     * @param map
     * @param idCardNegativePicture  身份证反面照
     * @param idCardPositivePicture  身份证正面照
     * @param selfWithIdCardPicture 用户手持身份证照片
     * @throws ClientException
     * @throws ServerException
     */
    public void updateUserInfo(String msspID, String phoneNumber, String channelID, String rdns, HashMap<String, String> map,
                               String idCardNegativePicture, String idCardPositivePicture, String selfWithIdCardPicture) throws ClientException, ServerException {
        MSSGRequest req = new MSSGRequest("UPDATEUSERINFO");
        req.setAppID(getAppId());
        // Only msspID and the phone number are required here.
        if (StringUtil.isEmpty(msspID)) {
            throw new ClientException("msspID is empty.");
        }
        if (StringUtil.isEmpty(phoneNumber)) {
            throw new ClientException("user mobile   is empty.");
        }
        req.putReqDateItem("MSSPID", msspID);
        req.putReqDateItem("MOBILE", phoneNumber);
        // Unlike addTrustUser, the channel ID and RDNS are put in as given, even when null or
        // empty, and a non-null map is sent even when it encodes to "".
        req.putReqDateItem("CHANNELID", channelID);
        req.putReqDateItem("RDNS", rdns);
        if (map != null) {
            String s = encode(map);
            req.putReqDateItem("EXTENSIONS", s);
        }
        // The response is not read; success means only that execute returned without throwing.
        execute(req);
    }

    /**
     * 获取用户信息
     *
     * @param msspID
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public UserInfoMessage getUserInfo(String msspID) throws ClientException, ServerException {
        MSSGRequest req = new MSSGRequest("GETUSERINFO");
        req.setAppID(getAppId());
        // The msspID alone is the requestMessage, and the JSON reply is mapped onto
        // UserInfoMessage.
        req.putReqDateItem("requestMessage", msspID);
        MSSGResponse res = execute(req);
        String result = res.getResDateItem("responseMessage");
        if (StringUtil.isEmpty(result)) {
            throw new ClientException("MSSG not return userinfo result.");
        }
        UserInfoMessage user = new UserInfoMessage();
        try {
            // A reply that cannot be mapped is rethrown as a ClientException carrying the raw
            // text.
            user = JsonMapper.nonEmptyMapper().fromJson(result, UserInfoMessage.class);
            return user;
        } catch (Exception e) {
            throw new ClientException("MSSGreturn userinfo format error [" + result + "]", e);
        }
    }

    /**
     * 对用户进行认证操作请求
     *
     * @param origin      原文 明文
     * @param singAlgo    签名算法
     * @param description 操作描述 用户看到的文字
     * @return signID 操作请求服务器的标识
     * @throws ClientException
     * @throws ServerException
     */
    public String signAuth4User(String origin, String singAlgo, String description) throws ClientException, ServerException {
        // Authentication uses the AUTH key and the AUTH operation on PLAIN data with no msspID,
        // while the signing variants name the user.
        return sign4User("PLAIN", origin, singAlgo, description, "AUTH", "AUTH", null);

    }

    /**
     * 对用户进行签名操作请求
     *
     * @param origin      原文 明文
     * @param singAlgo    摘要算法 SHA1-1024 距离
     * @param description 操作描述 用户看到的文字
     * @return signID 操作请求服务器的标识
     * @throws ClientException
     * @throws ServerException
     */
    public String signData4User(String origin, String singAlgo, String description, String msspID) throws ClientException, ServerException {
        // Signs plain text with the user's SIGN key; the value returned is the server's request
        // identifier, not a signature, and it is later passed to getSignData or getSignSealData to
        // fetch the outcome.
        return sign4User("PLAIN", origin, singAlgo, description, "SIGN", "SIGN", msspID);
    }

    /**
     * 对用户待签数据Base64编码摘要算法注意：不对原文hash为摘要
     *
     * @param sourceBase64
     * @param singAlgo
     * @param description
     * @param msspID
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public String signByteData4User(byte[] sourceBase64, String singAlgo, String description, String msspID) throws ClientException, ServerException {
        // The byte array is checked here because sign4User sees only the Base64 text; the text is
        // tagged BYTE, the type documented for Base64-encoded bytes.
        if (sourceBase64 == null || sourceBase64.length < 1) {
            throw new ClientException("plain tobe sign is empty.");
        }
        return sign4User("BYTE", EncodeUtil.base64Encode(sourceBase64), singAlgo, description, "SIGN", "SIGN", msspID);
    }


    /**
     * 对用户HASH签名操作请求
     *
     * @param origin      原文 明文
     * @param singAlgo    摘要算法 SHA1-1024 距离：1OEbPWAWzgKIz/OK0RJ2svWq6Ps=
     * @param description 操作描述 用户看到的文字
     * @param msspID      注册返回的用户标识
     * @return signID 操作请求服务器的标识
     * @throws ClientException
     * @throws ServerException
     */
    public String signHash4User(String origin, String singAlgo, String description, String msspID) throws ClientException, ServerException {
        // The caller supplies an already computed hash string as the data, tagged HASH, so no
        // digest of origin is computed in this class.
        return sign4User("HASH", origin, singAlgo, description, "SIGN", "SIGN", msspID);
    }

    /**
     * 对用户签名操作请求
     *
     * @param dataType    原文类型，PLAIN明文，HASH为HASH值,BYTE为base64后byte
     * @param data        原文 数据
     * @param signAlgo    摘要算法 SHA1-1024 距离：1OEbPWAWzgKIz/OK0RJ2svWq6Ps=
     * @param description 操作描述 用户看到的文字
     * @param keyType     秘钥类型 AUTH鉴别 SIGN签名
     * @param operType    操作类型 SIGN签名操作 CHECK验证操作
     * @param msspID      注册返回的用户标识
     * @return signID 操作请求服务器的标识
     * @throws ClientException
     * @throws ServerException
     */
    private String sign4User(String dataType, String data, String signAlgo, String description, String keyType, String operType, String msspID) throws ClientException, ServerException {
        MSSGRequest req = new MSSGRequest("SIGNDATA4USER");
        req.setAppID(getAppId());
        // Emptiness of the data is checked before the type. The type test ignores case, so "hash"
        // passes and is sent in that spelling.
        if (StringUtil.isEmpty(data)) {
            throw new ClientException("plain tobe sign is empty.");
        }
        if (StringUtil.isEmpty(dataType)) {
            throw new ClientException("sign data type is empty.");
        }
        if (!(dataType.equalsIgnoreCase("PLAIN") || dataType.equalsIgnoreCase("HASH") || dataType.equalsIgnoreCase("BYTE"))) {
            throw new ClientException("sign data type " + dataType + " not support.");
        }
        try {
            // This request carries description, key type, operation type and msspID, while the key
            // ID and certificate are null; it is the reverse of the slots that the server-side
            // sign method fills.
            req.putReqDateItem("requestMessage",
                    this.toJson(MSSGSignRequest.createRequest(dataType, data, signAlgo, null, description, keyType, operType, msspID, null)));
        } catch (IOException e) {
            throw new ClientException("MSSG putReqDateItem error.", e);
        }
        MSSGResponse res = execute(req);
        // The reply is returned as is and serves as the signID for the later lookups.
        String result = res.getResDateItem("responseMessage");
        if (StringUtil.isEmpty(result)) {
            throw new ClientException("MSSG not return sign4User result.");
        }
        return result;
    }

    /**
     * 获取用户操作请求结果，如签名
     *
     * @param signID
     * @return MSSPSignResult
     * @throws ClientException
     * @throws ServerException
     */
    public MSSPSignResult getSignData(String signID) throws ClientException, ServerException {
        MSSGRequest req = new MSSGRequest("GETSIGNDATA");
        req.setAppID(getAppId());
        // Rejects an empty signID before sending; the reply for a single user request is mapped
        // onto MSSPSignResult.
        if (StringUtil.isEmpty(signID)) {
            throw new ClientException("signID is empty.");
        }
        req.putReqDateItem("requestMessage", signID);
        MSSGResponse res = execute(req);
        String result = res.getResDateItem("responseMessage");
        if (StringUtil.isEmpty(result)) {
            throw new ClientException("MSSG not return verifyresult.");
        }
        MSSPSignResult ssr = new MSSPSignResult();
        try {
            ssr = JsonMapper.nonEmptyMapper().fromJson(result, MSSPSignResult.class);
            return ssr;
        } catch (Exception e) {
            throw new ClientException("MSSGreturn userinfo format error [" + result + "]", e);
        }
    }


    /**
     * 获取用户请求结果
     *
     * @param signID
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public SignSealResult getSignSealData(String signID) throws ClientException, ServerException {
        // Makes the same lookup as getSignData under command GETSIGNSEALDATA, but returns a result
        // that holds both a signature part and a user seal.
        MSSGRequest req = new MSSGRequest("GETSIGNSEALDATA");
        req.setAppID(getAppId());
        if (StringUtil.isEmpty(signID)) {
            throw new ClientException("signID is empty.");
        }
        req.putReqDateItem("requestMessage", signID);
        MSSGResponse res = execute(req);
        String result = res.getResDateItem("responseMessage");
        if (StringUtil.isEmpty(result)) {
            throw new ClientException("MSSG not return result.");
        }
        SignSealResult ssr = new SignSealResult();
        try {
            ssr = JsonMapper.nonEmptyMapper().fromJson(result, SignSealResult.class);
            return ssr;
        } catch (Exception e) {
            throw new ClientException("MSSGreturn userinfo format error [" + result + "]", e);
        }
    }

    /**
     * 获取ESS格式的签名盖章结果字符串
     *
     * @param signID
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public String getSignSealData4ESS(String signID) throws ClientException, ServerException {
        // Reuses getSignSealData, so its checks and exceptions apply first.
        SignSealResult ssr = getSignSealData(signID);
        // A missing signature part or an empty signature value gives "" rather than an exception.
        if (ssr.getSignResult() == null || StringUtil.isEmpty(ssr.getSignResult().getSignResult()))
            return "";
        // The fields are joined with fixed separators. With signature R, key K, certificate C,
        // time value T and seal image I, the output is "R````K````C````T````````[`~][`~]I[`~]".
        // The eight backticks come from two separators around an empty field, and the two leading
        // "[`~]" come from another empty field.
        String split1 = "````";
        String split2 = "[`~]";
        return ssr.getSignResult().getSignResult() + split1
                + ssr.getSignResult().getPublicKey() + split1
                + ssr.getSignResult().getSignCert() + split1
                + ssr.getSignResult().getSignTime().getTime() + split1
                + "" + split1 +
                split2
                + "" + split2
                + ssr.getUserSeal().getSealImg() + split2;
    }

    /**
     * 修改用户手机号
     *
     * @param msspID
     * @param newNumber
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public boolean changeUserMobile(String msspID, String newNumber) throws ClientException, ServerException {
        MSSGRequest req = new MSSGRequest("CHANGEUSERINFO");
        req.setAppID(getAppId());
        // Both the ID and the new number must be non-empty. The JSON names the change with the
        // code string passed to ChangeUserInfoRequest, and the new number goes in the value slot.
        if (StringUtil.isEmpty(msspID)) {
            throw new ClientException("msspID is empty.");
        }
        if (StringUtil.isEmpty(newNumber)) {
            throw new ClientException("mobile is empty.");
        }
        try {
            req.putReqDateItem("requestMessage",
                    this.toJson(ChangeUserInfoRequest.createRequest(msspID, "MOBLIE", null, newNumber)));
        } catch (IOException e) {
            throw new ClientException("MSSG putReqDateItem error.", e);
        }
        // Returns true whenever execute returns normally; the response is not read, so failures
        // show up only as exceptions from execute.
        execute(req);
        return true;
    }

    /**
     * 删除用户
     *
     * @param msspID
     * @param newStatus
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    @Deprecated
    public boolean deleteUser(String msspID, String newStatus) throws ClientException, ServerException {
        // Deletion is a CHANGEUSERINFO request with change code DELETE and a status supplied by
        // the caller; the one-argument overload sends an empty status instead.
        MSSGRequest req = new MSSGRequest("CHANGEUSERINFO");
        req.setAppID(getAppId());
        if (StringUtil.isEmpty(msspID)) {
            throw new ClientException("msspID is empty.");
        }
        if (StringUtil.isEmpty(newStatus)) {
            throw new ClientException("newStatus is empty.");
        }
        try {
            req.putReqDateItem("requestMessage",
                    this.toJson(ChangeUserInfoRequest.createRequest(msspID, "DELETE", newStatus, null)));
        } catch (IOException e) {
            throw new ClientException("MSSG putReqDateItem error.", e);
        }
        execute(req);
        return true;
    }

    /**
     * 删除用户
     *
     * @param msspID
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public boolean deleteUser(String msspID) throws ClientException, ServerException {
        MSSGRequest req = new MSSGRequest("CHANGEUSERINFO");
        req.setAppID(getAppId());
        if (StringUtil.isEmpty(msspID)) {
            throw new ClientException("msspID is empty.");
        }
        try {
            // This overload sends the status as an empty string rather than null.
            req.putReqDateItem("requestMessage",
                    this.toJson(ChangeUserInfoRequest.createRequest(msspID, "DELETE", "", null)));
        } catch (IOException e) {
            throw new ClientException("MSSG putReqDateItem error.", e);
        }
        execute(req);
        return true;
    }

    /**
     * 修改用户状态
     *
     * @param msspID
     * @param newStatus
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public boolean changeUserStatus(String msspID, String newStatus) throws ClientException, ServerException {
        MSSGRequest req = new MSSGRequest("CHANGEUSERINFO");
        req.setAppID(getAppId());
        if (StringUtil.isEmpty(msspID)) {
            throw new ClientException("msspID is empty.");
        }
        if (StringUtil.isEmpty(newStatus)) {
            throw new ClientException("newStatus is empty.");
        }
        try {
            // A STATUS change carries the new status in the same slot the DELETE variant uses.
            req.putReqDateItem("requestMessage",
                    this.toJson(ChangeUserInfoRequest.createRequest(msspID, "STATUS", newStatus, null)));
        } catch (IOException e) {
            throw new ClientException("MSSG putReqDateItem error.", e);
        }
        execute(req);
        return true;
    }

    /**
     * 获取企业印章
     *
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public CloudRespMessage getEnterpriseSeal(ReqMessage reqMessage, byte[] plainBty) throws ClientException, ServerException {
        MSSGRequest req = new MSSGRequest("GETENTERPRISESEAL");
        req.setAppID(getAppId());
        // The caller's ReqMessage is changed in place. A blank appId is filled in before
        // validation, so it stays set even if the checks below throw.
        if (ClientUtil.isBlank(reqMessage.getAppId())) {
            reqMessage.setAppId(getAppId());
        }
        // The rule number, certificate and signed data must be non-blank and plainBty non-null; an
        // empty byte array is accepted.
        if (ClientUtil.isBlank(reqMessage.getRuleNum())
                || ClientUtil.isBlank(reqMessage.getSignCert())
                || ClientUtil.isBlank(reqMessage.getSignData())
                || plainBty == null) {
            throw new ClientException("parameter error.");
        }
        try {
            // The nonce is always replaced by the Base64 of plainBty, and any nonce the caller had
            // set is lost.
            reqMessage.setNonce(Base64.toBase64String(plainBty));
            req.putReqDateItem("requestMessage", this.toJson(reqMessage));
        } catch (IOException e) {
            throw new ClientException("MSSG putReqDateItem error.", e);
        }
        System.out.println(req.toString());
        MSSGResponse res = execute(req);
        System.out.println(res.toString());
        String result = res.getResDateItem("responseMessage");
        if (StringUtil.isEmpty(result)) {
            throw new ClientException("MSSG not return result.");
        }
        CloudRespMessage ssr = new CloudRespMessage();
        try {
            // The reply is mapped onto CloudRespMessage; a mapping failure becomes a
            // ClientException carrying the raw text.
            ssr = JsonMapper.nonEmptyMapper().fromJson(result, CloudRespMessage.class);
            return ssr;
        } catch (Exception e) {
            throw new ClientException("MSSGreturn userinfo format error [" + result + "]", e);
        }
    }

    /**
     * @param reqMessage
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public CloudRespMessage addEnterpriseByKey(ReqMessage reqMessage) throws ClientException, ServerException {
        MSSGRequest req = new MSSGRequest("ADDENTERPRISEBYKEY");
        req.setAppID(getAppId());
        // As in getEnterpriseSeal, a blank appId is filled in on the caller's object before any
        // check.
        if (ClientUtil.isBlank(reqMessage.getAppId())) {
            reqMessage.setAppId(getAppId());
        }
        // getUserinfo() is called without a null test, so a message with no user info ends in
        // NullPointerException rather than ClientException; a null or empty template list is
        // rejected.
        if (null == reqMessage.getUserinfo().getTemplateNumList()
                || reqMessage.getUserinfo().getTemplateNumList().size() == 0){
            throw new ClientException("parameter error.");
        }
        // Unlike getEnterpriseSeal, no nonce is generated here; the caller must already have set
        // one.
        if (ClientUtil.isBlank(reqMessage.getUserinfo().getChannelId())
                || ClientUtil.isBlank(reqMessage.getNonce())
                || ClientUtil.isBlank(reqMessage.getSignCert())
                || ClientUtil.isBlank(reqMessage.getSignData())) {
            throw new ClientException("parameter error.");
        }
        try {
            req.putReqDateItem("requestMessage", this.toJson(reqMessage));
        } catch (IOException e) {
            throw new ClientException("MSSG putReqDateItem error.", e);
        }
        System.out.println(req.toString());
        MSSGResponse res = execute(req);
        System.out.println(res.toString());
        String result = res.getResDateItem("responseMessage");
        if (StringUtil.isEmpty(result)) {
            throw new ClientException("MSSG not return result.");
        }
        CloudRespMessage ssr = new CloudRespMessage();
        try {
            ssr = JsonMapper.nonEmptyMapper().fromJson(result, CloudRespMessage.class);
            return ssr;
        } catch (Exception e) {
            throw new ClientException("MSSGreturn userinfo format error [" + result + "]", e);
        }
    }

    /**
     * @param reqMessage
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public CloudRespMessage initAuth(ReqMessage reqMessage) throws ClientException, ServerException {
        MSSGRequest req = new MSSGRequest("INITAUTH");
        req.setAppID(getAppId());
        // Only the appId is filled in; no other field is checked before sending.
        if (ClientUtil.isBlank(reqMessage.getAppId())) {
            reqMessage.setAppId(getAppId());
        }
        try {
            req.putReqDateItem("requestMessage", this.toJson(reqMessage));
        } catch (IOException e) {
            throw new ClientException("MSSG putReqDateItem error.", e);
        }
        System.out.println(req.toString());
        MSSGResponse res = execute(req);
        System.out.println(res.toString());
        String result = res.getResDateItem("responseMessage");
        if (StringUtil.isEmpty(result)) {
            throw new ClientException("MSSG not return result.");
        }
        CloudRespMessage ssr = new CloudRespMessage();
        try {
            // Uses the same reply handling as the other CloudRespMessage calls.
            ssr = JsonMapper.nonEmptyMapper().fromJson(result, CloudRespMessage.class);
            return ssr;
        } catch (Exception e) {
            throw new ClientException("MSSGreturn userinfo format error [" + result + "]", e);
        }
    }

    /**
     * 批量签名
     * @param singAlgo 参考ClientSignBean注释
     * @param description 签名数据对应描述
     * @param msspID 操作用户标识
     * @param signDataList 待签数据
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public MSSPSignGroupResult batchSignData4User(String singAlgo,
                                                  String description,
                                                  String msspID,
                                                 List<ClientSignBean> signDataList) throws ClientException, ServerException {
        // Sends every ClientSignBean in one request, tagged BYTE and signed with the user's SIGN
        // key.
        return batchSign4User("BYTE", singAlgo, description, "SIGN", "SIGN", msspID, signDataList);
    }

    /**
     * 批量签名
     * @param singAlgo 参考ClientSignBean注释
     * @param description 签名数据对应描述
     * @param msspID 操作用户标识
     * @param signDataList 待签数据
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public MSSPSignGroupResult batchSignHash4User(String singAlgo,
                                                  String description,
                                                  String msspID,
                                                  List<ClientSignBean> signDataList) throws ClientException, ServerException {
        // Makes the same batch request with type HASH, so each entry carries a precomputed hash
        // rather than data to be digested.
        return batchSign4User("HASH", singAlgo, description, "SIGN", "SIGN", msspID, signDataList);
    }

    /**
     * 批量签名
     * @param dataType
     * @param singAlgo
     * @param description
     * @param keyType
     * @param operType
     * @param msspID
     * @param signDataList
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    private MSSPSignGroupResult batchSign4User(String dataType,
                                               String singAlgo,
                                               String description,
                                               String keyType,
                                               String operType,
                                               String msspID,
                                               List<ClientSignBean> signDataList) throws ClientException, ServerException {
        MSSGRequest req = new MSSGRequest("ADDSIGNDATAGROUP");
        req.setAppID(getAppId());
        // A null or empty list is rejected before the type check, and the type test ignores case
        // as in sign4User.
        if (signDataList == null || signDataList.size() < 1) {
            throw new ClientException("data to be sign is empty.");
        }
        if (StringUtil.isEmpty(dataType)) {
            throw new ClientException("sign data type is empty.");
        }
        if (!(dataType.equalsIgnoreCase("PLAIN") || dataType.equalsIgnoreCase("HASH") || dataType.equalsIgnoreCase("BYTE"))) {
            throw new ClientException("sign data type " + dataType + " not support.");
        }
        try {
            // The single data field is null; the items travel in signDataList, which is set on the
            // request before it is turned into JSON.
            MSSGSignRequest  request = MSSGSignRequest.createRequest(dataType, null, singAlgo, null, description, keyType, operType, msspID, null);
            request.setSignDataList(signDataList);
            req.putReqDateItem("requestMessage", this.toJson(request));
        } catch (IOException e) {
            throw new ClientException("MSSG putReqDateItem error.", e);
        }
        MSSGResponse res = execute(req);
        String result = res.getResDateItem("responseMessage");
        if (StringUtil.isEmpty(result)) {
            throw new ClientException("MSSG not return sign4User result.");
        }
        MSSPSignGroupResult ssr = new MSSPSignGroupResult();
        try {
            // The reply is parsed as MSSPSignGroupResult, the same type getBatchSignData later
            // returns for the same signID.
            ssr = JsonMapper.nonEmptyMapper().fromJson(result, MSSPSignGroupResult.class);
            return ssr;
        } catch (Exception e) {
            throw new ClientException("MSSGreturn  format error [" + result + "]", e);
        }
    }

    /**
     * 获取批量结果
     *
     * @param signID
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public MSSPSignGroupResult getBatchSignData(String signID) throws ClientException, ServerException {
        // Fetches the batch result using the signID taken from batchSign4User's reply; an empty
        // signID is rejected first.
        MSSGRequest req = new MSSGRequest("GETSIGNGROUPRESULT");
        req.setAppID(getAppId());
        if (StringUtil.isEmpty(signID)) {
            throw new ClientException("signID is empty.");
        }
        req.putReqDateItem("requestMessage", signID);
        MSSGResponse res = execute(req);
        String result = res.getResDateItem("responseMessage");
        if (StringUtil.isEmpty(result)) {
            throw new ClientException("MSSG not return signresult.");
        }
        MSSPSignGroupResult ssr = new MSSPSignGroupResult();
        try {
            ssr = JsonMapper.nonEmptyMapper().fromJson(result, MSSPSignGroupResult.class);
            return ssr;
        } catch (Exception e) {
            throw new ClientException("MSSGreturn  format error [" + result + "]", e);
        }
    }

    /**
     * 获取批量状态
     * @param signID
     * @return
     * @throws ClientException
     * @throws ServerException
     */
    public String getBatchSignStatus(String signID) throws ClientException, ServerException {
        // Returns the status text raw; its values come from the server and are not interpreted
        // here.
        MSSGRequest req = new MSSGRequest("GETSIGNGROUPSTATUS");
        req.setAppID(getAppId());
        if (StringUtil.isEmpty(signID)) {
            throw new ClientException("signID is empty.");
        }
        req.putReqDateItem("requestMessage", signID);
        MSSGResponse res = execute(req);
        String result = res.getResDateItem("responseMessage");
        if (StringUtil.isEmpty(result)) {
            throw new ClientException("MSSG not return signresult.");
        }
        return result;
    }
}
