/*
 * Stand-in server (test code, not shipped): the signing gateway at "/". The body is MSSGRequest
 * JSON, the reply MSSGResponse JSON (retCode 0, or a code and a message), with the data items
 * MSSGClientMul reads. Signatures are real SM3withSM2 signatures by the stand-in's key or by a
 * user's own key, signing at once in place of the user's phone.
 */
package standin;

import cn.org.bjca.mssp.mssg.base.MSSGRequest;
import cn.org.bjca.mssp.mssg.base.MSSGResponse;
import cn.org.bjca.mssp.mssg.base.MSSGSignRequest;
import cn.org.bjca.mssp.mssg.base.MSSPSignGroupResult;
import cn.org.bjca.mssp.mssg.client.CertVerifyResult;
import cn.org.bjca.mssp.mssg.client.MSSPSignResult;
import cn.org.bjca.mssp.util.EncodeUtil;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ClientSignBean;
import cn.org.bjca.seal.esspdf.platform.sdk.message.CloudRespMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ReqMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.SignSealResult;
import cn.org.bjca.seal.esspdf.platform.sdk.message.UserInfoMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.UserSeal;
import cn.org.bjca.seal.esspdf.platform.sdk.utils.JsonMapper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

public class GatewayHandler implements HttpHandler {
    static final int BAD_REQUEST = 1000, UNKNOWN_TYPE = 1001, UNKNOWN_USER = 1002, USER_STATUS = 1003, UNKNOWN_SIGNID = 1004;

    /** 失败应答：retCode 与 message */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class User {
        String name, idType, idCard, mobile, channelId, rdns, extensions, status = "NORMAL", cert;
        KeyPair keys;
    }

    private final StandInKeys keys;
    private final JsonMapper json = JsonMapper.nonEmptyMapper();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, MSSPSignResult> signs = new ConcurrentHashMap<>();
    private final Map<String, MSSPSignGroupResult> groups = new ConcurrentHashMap<>();

    public GatewayHandler(StandInKeys keys) {
        this.keys = keys;
    }

    @Override
    public void handle(HttpExchange exchange) {
        MSSGResponse res = new MSSGResponse();
        res.setMessage("OK");
        try {
            MSSGRequest req = MSSGRequest.parseRequest(new String(StandInServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            answer(req, res);
        } catch (Fail f) {
            res.setRetCode(f.code);
            res.setMessage(f.getMessage());
        } catch (Exception e) {
            res.setRetCode(BAD_REQUEST);
            res.setMessage("bad request: " + e);
        }
        try {
            StandInServer.reply(exchange, res.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }

    private void answer(MSSGRequest req, MSSGResponse res) throws Exception {
        String type = String.valueOf(req.getType());
        String message = req.getReqDateItem("requestMessage");
        switch (type) {
            case "VERIFYSIGN":
                boolean ok = verify(StandInKeys.parse(need(req, "CERT")), EncodeUtil.base64Decode(need(req, "PLAIN")), EncodeUtil.base64Decode(need(req, "SIGNVALUE")), req.getReqDateItem("DIGESTALG"));
                res.putResDateItem("VREIFYRESULT", ok ? "1" : "0");
                break;
            case "SIGNDATA":
                // SIGNDATA 的原文总是 Base64
                MSSGSignRequest sr = json.fromJson(needMessage(message), MSSGSignRequest.class);
                res.putResDateItem("responseMessage", EncodeUtil.base64Encode(sign(keys.sm2.getPrivate(), data("BYTE", sr.getData()))));
                break;
            case "VERIFYCERT":
                res.putResDateItem("responseMessage", json.toJson(verifyCert(StandInKeys.parse(needMessage(message)))));
                break;
            case "ADDTRUSTUSER":
                res.putResDateItem("ADDUSERRESPONSE", addUser(req));
                break;
            case "UPDATEUSERINFO":
                User u = user(need(req, "MSSPID"), false);
                u.mobile = need(req, "MOBILE");
                u.channelId = req.getReqDateItem("CHANNELID");
                u.rdns = req.getReqDateItem("RDNS");
                u.extensions = req.getReqDateItem("EXTENSIONS");
                break;
            case "GETUSERINFO":
                res.putResDateItem("responseMessage", json.toJson(userInfo(needMessage(message))));
                break;
            case "CHANGEUSERINFO":
                changeUser(JSONObject.parseObject(needMessage(message)));
                break;
            case "SIGNDATA4USER":
                res.putResDateItem("responseMessage", sign4User(json.fromJson(needMessage(message), MSSGSignRequest.class)));
                break;
            case "GETSIGNDATA":
                res.putResDateItem("responseMessage", json.toJson(signResult(message)));
                break;
            case "GETSIGNSEALDATA":
                res.putResDateItem("responseMessage", json.toJson(signSeal(message)));
                break;
            case "ADDSIGNDATAGROUP":
                res.putResDateItem("responseMessage", json.toJson(signGroup(json.fromJson(needMessage(message), MSSGSignRequest.class))));
                break;
            case "GETSIGNGROUPRESULT":
                res.putResDateItem("responseMessage", json.toJson(group(message)));
                break;
            case "GETSIGNGROUPSTATUS":
                res.putResDateItem("responseMessage", group(message).getSignResultList().isEmpty() ? "WAITING" : "FINISHED");
                break;
            case "GETENTERPRISESEAL":
            case "ADDENTERPRISEBYKEY":
            case "INITAUTH":
                res.putResDateItem("responseMessage", json.toJson(cloud(type, json.fromJson(needMessage(message), ReqMessage.class))));
                break;
            default:
                throw new Fail(UNKNOWN_TYPE, "unknown request type [" + req.getType() + "]");
        }
    }

    private static String need(MSSGRequest req, String key) throws Fail {
        String v = req.getReqDateItem(key);
        if (v == null || v.isEmpty()) {
            throw new Fail(BAD_REQUEST, key + " is empty");
        }
        return v;
    }

    private static String needMessage(String message) throws Fail {
        if (message == null || message.isEmpty()) {
            throw new Fail(BAD_REQUEST, "requestMessage is empty");
        }
        return message;
    }

    /** BYTE 与 HASH 为 Base64，PLAIN 为 UTF-8 文本；HASH 值按数据签名 */
    private static byte[] data(String dataType, String data) throws Fail {
        if (data == null || data.isEmpty()) {
            throw new Fail(BAD_REQUEST, "data is empty");
        }
        return "PLAIN".equalsIgnoreCase(dataType) ? data.getBytes(StandardCharsets.UTF_8) : EncodeUtil.base64Decode(data);
    }

    static byte[] sign(PrivateKey key, byte[] data) throws Exception {
        Signature s = Signature.getInstance(key.getAlgorithm().equals("RSA") ? "SHA256withRSA" : "SM3withSM2", "BC");
        s.initSign(key);
        s.update(data);
        return s.sign();
    }

    /** SM2 证书用 SM3withSM2，RSA 证书用 DIGESTALG（默认 SHA256）withRSA */
    static boolean verify(X509Certificate cert, byte[] plain, byte[] signature, String digestAlg) throws Exception {
        PublicKey key = cert.getPublicKey();
        String alg = key.getAlgorithm().equals("RSA") ? (digestAlg == null ? "SHA256" : digestAlg.replace("-", "")) + "withRSA" : "SM3withSM2";
        Signature s = Signature.getInstance(alg, "BC");
        s.initVerify(key);
        s.update(plain);
        try {
            return s.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }

    private CertVerifyResult verifyCert(X509Certificate cert) {
        CertVerifyResult r = new CertVerifyResult();
        try {
            cert.checkValidity();
        } catch (CertificateExpiredException e) {
            r.setExpired(true);
        } catch (CertificateNotYetValidException e) {
            r.setNotYetValid(true);
        }
        boolean trusted = false;
        for (X509Certificate issuer : new X509Certificate[]{keys.sm2Cert, keys.rsaCert}) {
            try {
                cert.verify(issuer.getPublicKey(), "BC");
                trusted = true;
            } catch (Exception ignored) {
            }
        }
        r.setVerifyResult(trusted && !r.isExpired() && !r.isNotYetValid());
        r.setStatusCode(r.isVerifyResult() ? "200" : r.isExpired() ? "6101" : r.isNotYetValid() ? "6102" : "6103");
        r.setVerifyMessage(r.isVerifyResult() ? "certificate is valid" : r.isExpired() ? "certificate expired"
                : r.isNotYetValid() ? "certificate not yet valid" : "certificate issuer not trusted");
        return r;
    }

    private String addUser(MSSGRequest req) throws Exception {
        User u = new User();
        u.name = need(req, "NAME");
        u.idType = need(req, "IDTYPE");
        u.idCard = need(req, "IDCARDUNM");
        u.mobile = need(req, "MOBILE");
        u.channelId = req.getReqDateItem("CHANNELID");
        u.rdns = req.getReqDateItem("RDNS");
        u.extensions = req.getReqDateItem("EXTENSIONS");
        u.keys = StandInKeys.generate("SM2");
        String msspID = UUID.randomUUID().toString().replace("-", "");
        u.cert = StandInKeys.b64(keys.issueUserCert(u.keys.getPublic(), msspID, u.name));
        users.put(msspID, u);
        JSONObject r = new JSONObject();
        r.put("USER_MSSPID", msspID);
        r.put("AUTH_CODE", msspID.substring(0, 6).toUpperCase());
        r.put("QR_CODE", "standin://auth/" + msspID);
        return r.toJSONString();
    }

    /** active 为真时只接受状态为 NORMAL 的用户 */
    private User user(String msspID, boolean active) throws Fail {
        User u = msspID == null ? null : users.get(msspID);
        if (u == null) {
            throw new Fail(UNKNOWN_USER, "unknown user [" + msspID + "]");
        }
        if (active && !"NORMAL".equals(u.status)) {
            throw new Fail(USER_STATUS, "user status is " + u.status);
        }
        return u;
    }

    private UserInfoMessage userInfo(String msspID) throws Fail {
        User u = user(msspID, true);
        UserInfoMessage m = new UserInfoMessage();
        m.setUserName(u.name);
        m.setMobilePhone(u.mobile);
        m.setChannelId(u.channelId);
        m.setPersonCreditType(u.idType);
        m.setPersonCreditCode(u.idCard);
        m.addCreditCode(u.idType, u.idCard);
        m.setKeyID(msspID);
        m.setCaId(u.cert);
        return m;
    }

    private void changeUser(JSONObject change) throws Fail {
        User u = user(change.getString("msspID"), false);
        String type = String.valueOf(change.getString("changeType"));
        if (type.equals("MOBLIE") && change.getString("newMobile") != null) {
            u.mobile = change.getString("newMobile");
        } else if (type.equals("STATUS") && change.getString("newStatus") != null) {
            u.status = change.getString("newStatus");
        } else if (type.equals("DELETE")) {
            users.remove(change.getString("msspID"));
        } else {
            throw new Fail(BAD_REQUEST, "bad change " + change);
        }
    }

    /** 有 msspID 时用户密钥签名，否则替身自身的密钥签名 */
    private MSSPSignResult signBy(String msspID, String dataType, String data) throws Exception {
        PrivateKey key = keys.sm2.getPrivate();
        X509Certificate cert = keys.sm2Cert;
        if (msspID != null && !msspID.isEmpty()) {
            User u = user(msspID, true);
            key = u.keys.getPrivate();
            cert = StandInKeys.parse(u.cert);
        }
        MSSPSignResult r = new MSSPSignResult();
        r.setSignData(data);
        r.setSignResult(EncodeUtil.base64Encode(sign(key, data(dataType, data))));
        r.setSignCert(StandInKeys.b64(cert));
        r.setPublicKey(EncodeUtil.base64Encode(cert.getPublicKey().getEncoded()));
        r.setSignAlg("SM3withSM2");
        r.setSignTime(new Date());
        return r;
    }

    private String sign4User(MSSGSignRequest sr) throws Exception {
        String signID = UUID.randomUUID().toString();
        signs.put(signID, signBy(sr.getMsspID(), sr.getDataType(), sr.getData()));
        return signID;
    }

    private MSSPSignResult signResult(String signID) throws Fail {
        MSSPSignResult r = signID == null ? null : signs.get(signID);
        if (r == null) {
            throw new Fail(UNKNOWN_SIGNID, "unknown signID [" + signID + "]");
        }
        return r;
    }

    private SignSealResult signSeal(String signID) throws Exception {
        MSSPSignResult r = signResult(signID);
        UserSeal seal = new UserSeal();
        String cn = StandInKeys.parse(r.getSignCert()).getSubjectX500Principal().getName();
        seal.setSealName(cn);
        seal.setSealImg(EncodeUtil.base64Encode(sealImage(cn)));
        seal.setSealType("PERSON");
        SignSealResult s = new SignSealResult();
        s.setSignResult(r);
        s.setUserSeal(seal);
        return s;
    }

    /** 红色圆章图片 (PNG) */
    static byte[] sealImage(String text) throws Exception {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.RED);
        g.drawOval(4, 4, 111, 111);
        g.drawString(text.length() > 16 ? text.substring(0, 16) : text, 14, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private MSSPSignGroupResult signGroup(MSSGSignRequest sr) throws Exception {
        List<MSSPSignResult> results = new ArrayList<>();
        for (ClientSignBean bean : sr.getSignDataList()) {
            results.add(signBy(sr.getMsspID(), sr.getDataType(), bean.getData()));
        }
        MSSPSignGroupResult g = new MSSPSignGroupResult();
        g.setSignGroupId(UUID.randomUUID().toString());
        g.setBusinessId(sr.getBusinessId());
        g.setSignResultList(results);
        g.setDataType(sr.getDataType());
        g.setSignAlgo("SM3withSM2");
        g.setCert(results.get(0).getSignCert());
        groups.put(g.getSignGroupId(), g);
        return g;
    }

    private MSSPSignGroupResult group(String signGroupId) throws Fail {
        MSSPSignGroupResult g = signGroupId == null ? null : groups.get(signGroupId);
        if (g == null) {
            throw new Fail(UNKNOWN_SIGNID, "unknown signGroupId [" + signGroupId + "]");
        }
        return g;
    }

    /**
     * GETENTERPRISESEAL 与 ADDENTERPRISEBYKEY 先用 signCert 验证 signData 是对 nonce (Base64) 的签名
     */
    private CloudRespMessage cloud(String type, ReqMessage m) throws Exception {
        CloudRespMessage r = new CloudRespMessage();
        r.setStatusCode("200");
        if (!type.equals("INITAUTH")
                && !verify(StandInKeys.parse(m.getSignCert()), EncodeUtil.base64Decode(m.getNonce()), EncodeUtil.base64Decode(m.getSignData()), null)) {
            r.setStatusCode("6001");
            r.setStatusInfo("signData does not verify over the nonce with signCert");
            return r;
        }
        UserInfoMessage info = m.getUserinfo() == null ? new UserInfoMessage() : m.getUserinfo();
        if (type.equals("GETENTERPRISESEAL")) {
            UserSeal seal = new UserSeal();
            seal.setSealName(m.getRuleNum());
            seal.setSealImg(EncodeUtil.base64Encode(sealImage(m.getRuleNum())));
            seal.setSealType("ENTERPRISE");
            info.setUserSeal(seal);
        } else if (type.equals("ADDENTERPRISEBYKEY")) {
            info.setEnterpriseKeyID(UUID.randomUUID().toString());
        } else {
            r.setSignId(UUID.randomUUID().toString());
            r.setNonce(EncodeUtil.base64Encode(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8)));
        }
        r.setBusinessId(m.getBusinessId());
        r.setUserInfo(info);
        return r;
    }
}
