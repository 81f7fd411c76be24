/*
 * Client-side facade that turns each seal, signing, verification and enterprise-account operation
 * into one request to the signing server, tagged with a numeric type string and usually a policy
 * type. Each public method first checks its inputs locally. It returns status 300 for missing
 * values, 700 when an inherited size check reports a breach, or a 3064xx code for some blank
 * identifiers, and in those cases the server is never contacted. Otherwise it writes type and
 * policy into the caller's ReqMessage and hands it, with the PDF or data bytes, to one of the
 * inherited tcpTransport methods. The reply, a responseMessage JSON item plus byte payloads, is
 * mapped back into a ChannelMessage, a CloudRespMessage or a raw MSSGResponse. getClient
 * initialises the MSSGPHttpClient connection settings before it builds an instance.
 */
package cn.org.bjca.seal.esspdf.client.tools;

import cn.org.bjca.mssp.mssg.base.MSSGResponse;
import cn.org.bjca.mssp.util.EncodeUtil;
import cn.org.bjca.mssp.util.StringUtil;
import cn.org.bjca.seal.esspdf.client.channel.MSSGPHttpClient;
import cn.org.bjca.seal.esspdf.client.comparator.ServerDigestMessageComparator;
import cn.org.bjca.seal.esspdf.platform.sdk.message.AnySignEncRequest;
import cn.org.bjca.seal.esspdf.platform.sdk.message.AnysignRequest;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ChannelMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ClientSignBean;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ClientSignMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.CloudRespMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.DocumentInfo;
import cn.org.bjca.seal.esspdf.platform.sdk.message.MSSGPRequest;
import cn.org.bjca.seal.esspdf.platform.sdk.message.MSSGPResponse;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ReqMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ServerDigestMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ServerDigestMessages;
import cn.org.bjca.seal.esspdf.platform.sdk.message.SignRequest;
import cn.org.bjca.seal.esspdf.platform.sdk.message.UserInfoMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.UserSeal;
import cn.org.bjca.seal.esspdf.platform.sdk.utils.ArrayUtil;
import cn.org.bjca.seal.esspdf.platform.sdk.utils.ClientUtil;
import cn.org.bjca.seal.esspdf.platform.sdk.utils.JsonMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Declares no fields of its own; ip and port live in BaseHttpClientTool. Every call builds fresh
 * request and response objects, and the only lasting side effects are the type, policy, num and
 * fileSize values written into the caller's messages.
 */
public class MSSGPDFClientTool extends BaseHttpClientTool {

    /**
     * Only stores ip and port in the inherited fields and opens nothing. getClient wraps this
     * constructor with the channel initialisation, which is why it is the usual entry point.
     */
    public MSSGPDFClientTool(String ip, int port) throws Exception {
        this.ip = ip;
        this.port = port;

    }

    /**
     * Calls MSSGPHttpClient.initConn with host, port, connect timeout and response timeout before
     * constructing the tool, so the channel settings are in place before any method of the
     * returned instance runs. Each call runs initConn again. Any exception from initConn
     * propagates and no tool is returned.
     */
    public static MSSGPDFClientTool getClient(String ip, int port, int timeout, int respTimeout) throws Exception {
        MSSGPHttpClient.initConn(ip, port, timeout, respTimeout);
        MSSGPDFClientTool essPDFClientTool = new MSSGPDFClientTool(ip, port);
        return essPDFClientTool;
    }

    /**
     * 云证书印章签章 -105
     *
     * @param reqMessage
     * @param pdfBty
     * @return
     * @throws Exception
     */
    public ChannelMessage cloudSealPdfSign(ReqMessage reqMessage, byte[] pdfBty) throws Exception {
        // Signs one PDF as type 105 with policy 1. It returns 300 without a network call when
        // ruleNum is blank or pdfBty is null or empty. It returns 700 when the inherited length
        // check on ruleNum and templateNum, or the file-size check, returns true.
        ChannelMessage message = new ChannelMessage();
        // Validation stops at the first failing guard and returns a message whose only field set
        // is statusCode; nothing is sent.
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || pdfBty == null || pdfBty.length == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsNumSizeLimit(reqMessage.getRuleNum(), reqMessage.getTemplateNum()) || checkMaxFileSizeLimit(pdfBty)) {
            message.setStatusCode("700");
            return message;
        }
        // These setters change the caller's ReqMessage, so an instance reused for another
        // operation still carries type 105 and policy 1 until that method overwrites them.
        reqMessage.setType("105"); //签章类型
        reqMessage.setPolicyType("1");
        // The ChannelMessage from the transport replaces the one built above, so its status and
        // body come entirely from the server path.
        message = tcpTransportSingleRetChannelMessage(reqMessage, pdfBty);
        return message;
    }


    /**
     * 云证书移动签章 -105，需要签章用户 keyID
     *
     * @param reqMessage
     * @param pdfBty
     * @return
     * @throws Exception
     */
    public CloudRespMessage cloudSealPdfMobileSign(ReqMessage reqMessage, byte[] pdfBty) throws Exception {
        // Mobile variant of type 105 signing. Besides ruleNum and the PDF, it needs userinfo with
        // a non-blank keyID. That keyID, instead of templateNum, is length-checked together with
        // ruleNum.
        CloudRespMessage message = new CloudRespMessage();
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || pdfBty == null || pdfBty.length == 0) {
            message.setStatusCode("300");
            return message;
        }
        // userinfo is tested for null before keyID is read, so a request without user data ends
        // with 300 instead of an exception.
        if (reqMessage.getUserinfo() == null || ClientUtil.isBlank(reqMessage.getUserinfo().getKeyID())) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsNumSizeLimit(reqMessage.getRuleNum(), reqMessage.getUserinfo().getKeyID()) || checkMaxFileSizeLimit(pdfBty)) {
            message.setStatusCode("700");
            return message;
        }
        reqMessage.setType("105"); //签章类型
        reqMessage.setPolicyType("1");
        // Uses tcpTransportMssg and builds the result from the raw MSSGPResponse rather than
        // receiving a finished ChannelMessage.
        MSSGPResponse response = tcpTransportMssg(reqMessage, pdfBty);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        // When responseMessage is absent or empty, the locally created CloudRespMessage is kept
        // with no status code, and only the response bytes are attached below.
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            // If the decoded JSON carries its own status code, that value is replaced by the
            // transport return code as text. A JSON body without a status code keeps it empty.
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        // The response byte payload becomes the body on every path that reached the server,
        // whether or not JSON came back.
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 多规则号签章，取规则号列表中第一个作为本次规则号 -105
     *
     * @param reqMessage
     * @param pdfBty
     * @return
     * @throws Exception
     */
    public ChannelMessage cloudSealPdfMultiAutoSyncSign(ReqMessage reqMessage, byte[] pdfBty) throws Exception {
        // Requires a non-empty ruleNumList and a PDF. The list's first entry becomes this
        // request's ruleNum and is removed from the caller's list. For example, [A, B, C] sends A
        // and leaves [B, C], so calling again with the same ReqMessage uses B.
        ChannelMessage message = new ChannelMessage();
        if (reqMessage.getRuleNumList() == null || reqMessage.getRuleNumList().size() == 0 || pdfBty == null || pdfBty.length == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsNumSizeLimit(reqMessage.getRuleNum(), reqMessage.getTemplateNum()) || checkMaxFileSizeLimit(pdfBty)) {
            message.setStatusCode("700");
            return message;
        }
        reqMessage.setRuleNum(reqMessage.getRuleNumList().get(0));
        // The removal happens before the request is sent, so the ruleNumList that goes out holds
        // only the remaining numbers.
        reqMessage.getRuleNumList().remove(0);
        reqMessage.setType("105"); //签章类型
        reqMessage.setPolicyType("1");
        message = tcpTransportSingleRetChannelMessage(reqMessage, pdfBty);
        return message;
    }

    /**
     * 企业pdf多签服务 -114
     * 需要 signCert、signData、nonce 以及规则号列表
     *
     * @param reqMessage
     * @param pdfBty
     * @return
     * @throws Exception
     */
    public ChannelMessage enterpriseAuthPdfMultiSign(ReqMessage reqMessage, byte[] pdfBty) throws Exception {
        // Enterprise multi-sign, type 114 with policy 2. It returns 300 when ruleNumList is null
        // or empty, the PDF is missing, or any of signCert, signData or nonce is blank. Unlike
        // cloudSealPdfMultiAutoSyncSign, it sends the rule list as given without promoting its
        // first entry.
        ChannelMessage message = new ChannelMessage();
        if (reqMessage.getRuleNumList() == null || reqMessage.getRuleNumList().size() == 0 || pdfBty == null || pdfBty.length == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (ClientUtil.isBlank(reqMessage.getSignCert()) || ClientUtil.isBlank(reqMessage.getSignData()) || ClientUtil.isBlank(reqMessage.getNonce())) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsNumSizeLimit(reqMessage.getRuleNum(), reqMessage.getTemplateNum()) || checkMaxFileSizeLimit(pdfBty)) {
            message.setStatusCode("700");
            return message;
        }
        reqMessage.setPolicyType("2");
        reqMessage.setType("114"); //签章类型
        message = tcpTransportSingleRetChannelMessage(reqMessage, pdfBty);
        return message;
    }

    /**
     * 获取授权码 -113
     *
     * @param appId
     */
    public ChannelMessage initAuthSign(String appId) throws Exception {
        // Builds a fresh ReqMessage that holds only appId and type 113 and sends it with a
        // zero-length payload. No input is checked here, so appId is passed on as given.
        ChannelMessage message = new ChannelMessage();
        ReqMessage reqMessage = new ReqMessage();
        reqMessage.setAppId(appId);
        reqMessage.setType("113"); //签章类型

        // The ChannelMessage created above is discarded; the JSON-returning transport supplies the
        // whole result.
        message = tcpTransportJsonRetChannelMessage(reqMessage, new byte[0]);
        return message;
    }

    /**
     * 按模板生成pdf文档并签章 -106
     *
     * @param reqMessage
     * @return
     */
    public ChannelMessage genPDFDocumentAndSign(ReqMessage reqMessage, byte[] dataBty) throws Exception {
        // Template generation plus signing, type 106 with policy 1. dataBty is the template data,
        // not a PDF. templateNum, not ruleNum, is the required and length-checked identifier.
        ChannelMessage message = new ChannelMessage();
        if (ClientUtil.isBlank(reqMessage.getTemplateNum()) || dataBty == null || dataBty.length == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsNumSizeLimit(reqMessage.getTemplateNum()) || checkMaxFileSizeLimit(dataBty)) {
            message.setStatusCode("700");
            return message;
        }
        reqMessage.setPolicyType("1");
        reqMessage.setType("106"); //签章类型
        message = tcpTransportSingleRetChannelMessage(reqMessage, dataBty);
        return message;
    }

    /**
     * 云证书印章签章上传文档 -103
     *
     * @param reqMessage
     * @param pdfBty
     * @return
     * @throws Exception
     */
    public ChannelMessage cloudSealUploadDoc(ReqMessage reqMessage, byte[] pdfBty) throws Exception {
        // Upload step, type 103 with policy 1. It uses the same guards as cloudSealPdfSign: 300
        // for a blank ruleNum or missing bytes, 700 for a length or size breach.
        ChannelMessage message = new ChannelMessage();
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || pdfBty == null || pdfBty.length == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsNumSizeLimit(reqMessage.getRuleNum(), reqMessage.getTemplateNum()) || checkMaxFileSizeLimit(pdfBty)) {
            message.setStatusCode("700");
            return message;
        }
        reqMessage.setType("103"); //签章类型
        reqMessage.setPolicyType("1");
        message = tcpTransportSingleRetChannelMessage(reqMessage, pdfBty);
        return message;
    }


    /**
     * The same type 103 upload as cloudSealUploadDoc, with the extra requirement that userinfo is
     * present with a non-blank keyID. The keyID is not length-checked; the check still covers
     * ruleNum and templateNum.
     */
    public ChannelMessage cloudSealUploadDocWithKeyID(ReqMessage reqMessage, byte[] pdfBty) throws Exception {
        ChannelMessage message = new ChannelMessage();
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || pdfBty == null || pdfBty.length == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (reqMessage.getUserinfo() == null || ClientUtil.isBlank(reqMessage.getUserinfo().getKeyID())) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsNumSizeLimit(reqMessage.getRuleNum(), reqMessage.getTemplateNum()) || checkMaxFileSizeLimit(pdfBty)) {
            message.setStatusCode("700");
            return message;
        }
        reqMessage.setType("103"); //签章类型
        reqMessage.setPolicyType("1");
        message = tcpTransportSingleRetChannelMessage(reqMessage, pdfBty);
        return message;
    }

    /**
     * Commits a prepared signature by signId as type 104. A blank signId gives 300 and an
     * over-long one gives 700. A status code from the decoded JSON is kept; the transport return
     * code is filled in only when that status is blank.
     */
    public CloudRespMessage cloudSealCommitSign(ReqMessage reqMessage) throws Exception {
        CloudRespMessage message = new CloudRespMessage();
        if (ClientUtil.isBlank(reqMessage.getSignId())) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsStringSizeLimit(reqMessage.getSignId())) {
            message.setStatusCode("700");
            return message;
        }
        reqMessage.setType("104"); //提交签章
        // "".getBytes() is a zero-length array, so only the request fields are carried and no
        // document bytes are sent.
        MSSGPResponse response = tcpTransportMssg(reqMessage, "".getBytes());
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (ClientUtil.isBlank(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 获取印章状态 - 102
     *
     * @param reqMessage
     * @return
     */
    public ChannelMessage getSignSealStatus(ReqMessage reqMessage) throws Exception {
        // Seal status query, type 102, by signId. The id is limited by checkBarcodeSizeLimit
        // rather than the general string check used in cloudSealCommitSign, so its accepted length
        // follows that check. The JSON-returning transport builds the result.
        ChannelMessage message = new ChannelMessage();
        if (ClientUtil.isBlank(reqMessage.getSignId())) {
            message.setStatusCode("300");
            return message;
        }
        if (checkBarcodeSizeLimit(reqMessage.getSignId())) {
            message.setStatusCode("700");
            return message;
        }
        reqMessage.setType("102"); //获取印章状态
        message = tcpTransportJsonRetChannelMessage(reqMessage, "".getBytes());
        return message;
    }

    /**
     * PDF验签 116
     *
     * @param appId
     * @param pdfSignBty
     * @return
     * @throws Exception
     */
    public ChannelMessage pdfVerify(String appId, byte[] pdfSignBty) throws Exception {
        // Verifies a signed PDF as type 116 using a new ReqMessage that carries only the type.
        // Only emptiness and file size are checked before the bytes are sent.
        ChannelMessage message = new ChannelMessage();
        if (pdfSignBty == null || pdfSignBty.length == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (checkMaxFileSizeLimit(pdfSignBty)) {
            message.setStatusCode("700");
            return message;
        }
        ReqMessage reqMessage = new ReqMessage();
        reqMessage.setType("116"); //PDF验签
        message = tcpTransportSingleRetChannelMessage(reqMessage, pdfSignBty);
        return message;
    }

    /**
     * 多页pdf上传 -112
     *
     * @param reqMessage
     * @param allPdfBty 多页pdf流数组的合并
     * @return
     * @throws Exception
     */
    public ChannelMessage cloudSealMultiSignUploadDoc(ReqMessage reqMessage, byte[] allPdfBty) throws Exception {
        // Type 112 upload of several PDFs that the caller has already joined into one array. No
        // local checks run; the method only tags the caller's ReqMessage with type 112 and policy
        // 1 and delegates.
        reqMessage.setPolicyType("1");
        reqMessage.setType("112"); //多页pdf上传
        return tcpTransportSingleRetChannelMessage(reqMessage, allPdfBty);
    }


    /**
     * PDF关键字签名 - 110
     *
     * @param reqMessage
     * @param wordBty
     * @return
     * @throws Exception
     */
    public ChannelMessage pdfSignByWord(ReqMessage reqMessage, byte[] wordBty) throws Exception {
        // Keyword-positioned signing, type 110 with policy 1. Only ruleNum goes through the length
        // check, wordBty goes through the size check, and the transport's ChannelMessage is
        // returned unchanged.
        ChannelMessage message = new ChannelMessage();
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || wordBty == null || wordBty.length == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsNumSizeLimit(reqMessage.getRuleNum()) || checkMaxFileSizeLimit(wordBty)) {
            message.setStatusCode("700");
            return message;
        }
        reqMessage.setPolicyType("1");
        reqMessage.setType("110"); //签章类型
        message = tcpTransportSingleRetChannelMessage(reqMessage, wordBty);
        return message;
    }

    /**
     * PDF签名添加业务表标识 - 115
     *
     * @param reqMessage
     * @param pdfBty
     * @return
     * @throws Exception
     */
    public ChannelMessage cloudSealPdfSignWithBussnessInfo(ReqMessage reqMessage, byte[] pdfBty) throws Exception {
        // Type 115 signing with the same guard sequence as cloudSealPdfSign. Any business
        // identifiers must already be on reqMessage, because this method sets only type and
        // policy.
        ChannelMessage message = new ChannelMessage();
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || pdfBty == null || pdfBty.length == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsNumSizeLimit(reqMessage.getRuleNum(), reqMessage.getTemplateNum()) || checkMaxFileSizeLimit(pdfBty)) {
            message.setStatusCode("700");
            return message;
        }
        reqMessage.setType("115"); //签章类型
        reqMessage.setPolicyType("1");
        message = tcpTransportSingleRetChannelMessage(reqMessage, pdfBty);
        return message;
    }


    /**
     * Same guards and flow as cloudSealPdfSignWithBussnessInfo, except that the request is tagged
     * as type 144.
     */
    public ChannelMessage cloudSealPdfSignWithBussnessInfo2(ReqMessage reqMessage, byte[] pdfBty) throws Exception {
        ChannelMessage message = new ChannelMessage();
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || pdfBty == null || pdfBty.length == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsNumSizeLimit(reqMessage.getRuleNum(), reqMessage.getTemplateNum()) || checkMaxFileSizeLimit(pdfBty)) {
            message.setStatusCode("700");
            return message;
        }
        reqMessage.setType("144"); //签章类型
        reqMessage.setPolicyType("1");
        message = tcpTransportSingleRetChannelMessage(reqMessage, pdfBty);
        return message;
    }

    /**
     * 授权令牌签章 -131
     *
     * @param appID
     * @param ruleNum
     * @param signData
     * @param signRequest
     * @param clientSignMessage
     * @param documentInfo
     * @param pdfBty
     * @return
     * @throws Exception
     */
    public CloudRespMessage pdfAuthTokenSign(String appID,
                                             String ruleNum,
                                             String signData,
                                             SignRequest signRequest,
                                             ClientSignMessage clientSignMessage,
                                             DocumentInfo documentInfo,
                                             byte[] pdfBty) throws Exception {
        // Authorisation-token signing, type 131 with policy 5. Unlike most methods, it assembles a
        // new ReqMessage from separate arguments. It returns 300 for a blank ruleNum or missing
        // PDF, and 700 when the ruleNum/appID length check or the size check returns true. appID
        // is only length-checked, not required to be non-blank.
        CloudRespMessage message = new CloudRespMessage();
        if (ClientUtil.isBlank(ruleNum) || pdfBty == null || pdfBty.length == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsNumSizeLimit(ruleNum, appID) || checkMaxFileSizeLimit(pdfBty)) {
            message.setStatusCode("700");
            return message;
        }
        ReqMessage reqMessage = new ReqMessage();
        reqMessage.setAppId(appID);
        reqMessage.setDocumentInfo(documentInfo);
        reqMessage.setClientSignParms(clientSignMessage);
        reqMessage.setSignData(signData);
        reqMessage.setRuleNum(ruleNum);
        reqMessage.setSignDataRequest(signRequest);
        reqMessage.setPolicyType("5");
        reqMessage.setType("131"); //签章类型
        // Uses tcpTransportSingle. A blank JSON status is then filled from the transport return
        // code, and any status the JSON already carries is kept.
        MSSGPResponse response = tcpTransportSingle(reqMessage, pdfBty);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (ClientUtil.isBlank(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 授权令牌多文件签章 -143
     *
     * @param reqMessage
     * @return
     * @throws Exception
     */
    public CloudRespMessage authTokenSignWithExtText(ReqMessage reqMessage) throws Exception {
        // Multi-file token signing, type 143 with policy 5, sent as a zip request. Each
        // ClientSignMessage supplies its own PDF. ruleNum is required and length-checked, and the
        // file list must be non-empty.
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getClientSignMessages() == null || reqMessage.getClientSignMessages().size() == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (ClientUtil.isBlank(reqMessage.getRuleNum())) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsStringSizeLimit(reqMessage.getRuleNum())) {
            message.setStatusCode("700");
            return message;
        }
        MSSGPRequest request = new MSSGPRequest();
        // Files are numbered from 1 and their lengths recorded before serialising, so the JSON
        // header and the pdfBytesMap keys line up: three files get nums 1, 2, 3 and keys "1", "2",
        // "3". An entry with a null pdfBty throws at getPdfBty().length.
        int i = 1;
        for (ClientSignMessage clientSignMessage : reqMessage.getClientSignMessages()) {
            clientSignMessage.setNum(i++);
            clientSignMessage.setFileSize(clientSignMessage.getPdfBty().length);
            request.getPdfBytesMap().put(clientSignMessage.getNum() + "", clientSignMessage.getPdfBty());
        }
        // Type and policy are set before toJson so that they travel inside the requestMessage
        // item. The outer envelope's type is then copied from the same value so both layers agree.
        reqMessage.setPolicyType("5");
        reqMessage.setType("143");
        request.getReqMessage().setType(reqMessage.getType());
        request.getReqMessage().putReqDateItem("requestMessage", JsonMapper.nonEmptyMapper().toJson(reqMessage));
        MSSGPResponse response = tcpTransportZip(request);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            // When the JSON carries a status, it is overwritten by the transport return code. Only
            // a resulting "200" triggers building the per-signature list.
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
                if ("200".equals(message.getStatusCode())) {
                    // On success the code expects serverDigestMessages to be present. The list is
                    // sorted in place with ServerDigestMessageComparator, so the output follows
                    // that comparator's order rather than the order the server sent.
                    List<ServerDigestMessage> clientSignList = message.getServerDigestMessages().getDigestMessages();
                    Collections.sort(clientSignList, new ServerDigestMessageComparator());
                    List<ClientSignBean> signList = new ArrayList<ClientSignBean>();
                    ClientSignBean signObj = null;
                    for (ServerDigestMessage messageObj : clientSignList) {
                        signObj = new ClientSignBean();
                        signObj.setSignUniqueId(messageObj.getSignUniqueId());
                        signObj.setFileUniqueId(messageObj.getFileUniqueId());
                        signObj.setMsspSignId(messageObj.getSignUniqueId());
                        // Signed files are looked up in the response map by signUniqueId.
                        // msspSignId repeats the same signUniqueId value.
                        signObj.setPdfBty(response.getPdfBytesMap().get(messageObj.getSignUniqueId()));
                        signList.add(signObj);
                    }
                    message.setClientSignList(signList);
                }
            }
        } else {
            // With no JSON at all, the transport return code alone becomes the status and no bean
            // list is built.
            message.setStatusCode(response.getResMessage().getRetCode() + "");
        }
        return message;
    }

    /**
     * 获取企业印章 -119
     * plainBty 以 base64 编码后作为 nonce 发送
     *
     * @param reqMessage
     * @param plainBty
     * @return
     * @throws Exception
     */
    public CloudRespMessage getEnterpriseSeal(ReqMessage reqMessage, byte[] plainBty) throws Exception {
        // Fetches an enterprise seal, type 119 with policy 2. ruleNum, signCert and signData must
        // be non-blank and plainBty must be non-null. An empty plainBty passes, since only null is
        // rejected.
        CloudRespMessage message = new CloudRespMessage();
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || ClientUtil.isBlank(reqMessage.getSignCert())
                || ClientUtil.isBlank(reqMessage.getSignData()) || plainBty == null) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsNumSizeLimit(reqMessage.getRuleNum())) {
            message.setStatusCode("700");
            return message;
        }
        // The Base64 text of plainBty replaces any nonce already on the caller's reqMessage.
        reqMessage.setNonce(EncodeUtil.base64Encode(plainBty));
        reqMessage.setPolicyType("2");
        reqMessage.setType("119");

        // JSON transport with a zero-length payload. A blank JSON status is later filled from the
        // return code, and the response bytes become the body.
        MSSGPResponse response = tcpTransportJson(reqMessage, "".getBytes());
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (ClientUtil.isBlank(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        message.setBody(response.getPdfBytes());
        return message;
    }


    /**
     * 企业信息录入 -301
     *
     * @param reqMessage
     * @return
     */
    public CloudRespMessage addEnterprise(ReqMessage reqMessage) throws Exception {
        // Registers an enterprise as type 301; no policy type is set here. userinfo must hold at
        // least one credit code plus a non-blank userName and channelId. No length checks run.
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getUserinfo() == null ||
                reqMessage.getUserinfo().getCreditCodes() == null ||
                reqMessage.getUserinfo().getCreditCodes().size() < 1) {
            message.setStatusCode("300");
            return message;
        }
        if (ClientUtil.isBlank(reqMessage.getUserinfo().getUserName()) || ClientUtil.isBlank(reqMessage.getUserinfo().getChannelId())) {
            message.setStatusCode("300");
            return message;
        }
        reqMessage.setType("301");

        MSSGPResponse response = tcpTransportJson(reqMessage, "".getBytes());
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            // Parses the resJson already read, which is the same text the other methods fetch a
            // second time from the response.
            message = JsonMapper.nonEmptyMapper().fromJson(resJson, CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 删除企业用户  - 302
     *
     * @param reqMessage
     * @return
     */
    public CloudRespMessage deleteEnterprise(ReqMessage reqMessage) throws Exception {
        // Removes an enterprise identified by credit codes, type 302. It needs at least one credit
        // code and a channelId, but no userName.
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getUserinfo() == null ||
                reqMessage.getUserinfo().getCreditCodes() == null ||
                reqMessage.getUserinfo().getCreditCodes().size() < 1) {
            message.setStatusCode("300");
            return message;
        }
        if (ClientUtil.isBlank(reqMessage.getUserinfo().getChannelId())) {
            message.setStatusCode("300");
            return message;
        }
        reqMessage.setType("302");

        MSSGPResponse response = tcpTransportJson(reqMessage, "".getBytes());
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 删除企业用户  - 302
     *
     * @param reqMessage
     * @return
     */
    public CloudRespMessage deleteEnterpriseWithKeyID(ReqMessage reqMessage) throws Exception {
        // The same type 302 removal as deleteEnterprise, but it requires enterpriseKeyID instead
        // of credit codes. The request carries whatever other identifiers userinfo holds.
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getUserinfo() == null ||
                ClientUtil.isBlank(reqMessage.getUserinfo().getEnterpriseKeyID())) {
            message.setStatusCode("300");
            return message;
        }
        if (ClientUtil.isBlank(reqMessage.getUserinfo().getChannelId())) {
            message.setStatusCode("300");
            return message;
        }
        reqMessage.setType("302");

        MSSGPResponse response = tcpTransportJson(reqMessage, "".getBytes());
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 企业P10请求生成并获取  -309
     *
     * @param reqMessage
     * @return
     */
    public CloudRespMessage applyEntP10(ReqMessage reqMessage) throws Exception {
        // Requests generation of an enterprise P10, type 309. appId must be non-null, though blank
        // is accepted. userinfo must be present with a channelId, and both creditCodes and
        // extendMap must be non-empty. Those two collections are read without a null check, so
        // they must exist.
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getAppId() == null || reqMessage.getUserinfo() == null ||
                ClientUtil.isBlank(reqMessage.getUserinfo().getChannelId()) ||
                reqMessage.getUserinfo().getCreditCodes().isEmpty()) {
            message.setStatusCode("300");
            return message;
        }
        if (reqMessage.getExtendMap().isEmpty()) {
            message.setStatusCode("300");
            return message;
        }

        // certType must equal RSA or SM2, ignoring case. A missing key yields null, which matches
        // neither and gives 300 with the algorithm message. For example, "sm2" passes and "ECC"
        // fails.
        if (!"RSA".equalsIgnoreCase(reqMessage.getExtendMap().get("certType")) && !"SM2".equalsIgnoreCase(reqMessage.getExtendMap().get("certType"))) {
            message.setStatusCode("300");
            message.setStatusInfo("证书算法错误！");
            return message;
        }
        // Key length is checked only for RSA, and only as the exact strings "1024" or "2048".
        // "2048" passes, while "4096" or "2048 " fail. SM2 requests skip this check entirely.
        if ("RSA".equalsIgnoreCase(reqMessage.getExtendMap().get("certType")) && !"1024".equals(reqMessage.getExtendMap().get("keyLen")) && !"2048".equals(reqMessage.getExtendMap().get("keyLen"))) {
            message.setStatusCode("300");
            message.setStatusInfo("证书长度错误！");
            return message;
        }
        reqMessage.setType("309");
        MSSGPResponse response = tcpTransportJson(reqMessage, "".getBytes());
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        // No body is attached; the caller gets only the decoded JSON fields and status.
        return message;
    }

    /**
     * 导入企业证书  -  310
     *
     * @param reqMessage
     * @return
     */
    public CloudRespMessage importEntCert(ReqMessage reqMessage) throws Exception {
        // Imports an enterprise certificate, type 310. It needs a non-null appId and userinfo with
        // channelId, userCert and certId. Like applyEntP10, it sets no policy type and returns no
        // body.
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getAppId() == null || reqMessage.getUserinfo() == null ||
                ClientUtil.isBlank(reqMessage.getUserinfo().getChannelId()) ||
                ClientUtil.isBlank(reqMessage.getUserinfo().getUserCert()) ||
                ClientUtil.isBlank(reqMessage.getUserinfo().getCertId())) {
            message.setStatusCode("300");
            return message;
        }

        reqMessage.setType("310");
        MSSGPResponse response = tcpTransportJson(reqMessage, "".getBytes());
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        return message;
    }


    /**
     * 添加企业下的用户 - 303
     *
     * @param reqMessage
     * @return
     */
    public CloudRespMessage addMsspUserWithEnterpriseKeyID(ReqMessage reqMessage) throws Exception {
        // Adds a user under an enterprise, type 303 with policy 3. The second guard repeats the
        // credit-code checks of the first and adds userName, enterpriseKeyID and channelId. Every
        // failure gives 300.
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getUserinfo() == null ||
                ClientUtil.isBlank(reqMessage.getUserinfo().getPersonCreditCode())
                || ClientUtil.isBlank(reqMessage.getUserinfo().getPersonCreditType())) {
            message.setStatusCode("300");
            return message;
        }
        if (ClientUtil.isBlank(reqMessage.getUserinfo().getUserName()) ||
                ClientUtil.isBlank(reqMessage.getUserinfo().getEnterpriseKeyID()) ||
                ClientUtil.isBlank(reqMessage.getUserinfo().getChannelId()) ||
                ClientUtil.isBlank(reqMessage.getUserinfo().getPersonCreditCode()) ||
                ClientUtil.isBlank(reqMessage.getUserinfo().getPersonCreditType())) {
            message.setStatusCode("300");
            return message;
        }
        reqMessage.setType("303");
        reqMessage.setPolicyType("3");

        MSSGPResponse response = tcpTransportJson(reqMessage, "".getBytes());
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        } else {
            // Without JSON the transport return code becomes the status, so a call that reached
            // the server always returns some status text.
            message.setStatusCode(response.getResMessage().getRetCode() + "");
        }
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 云证书印章签章[可多签] - 企业多文件上传 122
     */
    public CloudRespMessage batchCloudSealUploadDocWithKeyID(ReqMessage reqMessage) throws Exception {
        // Uploads several PDFs for enterprise multi-signing, type 122 with policy 3, as one
        // concatenated byte array. It requires at least one ClientSignMessage, a ruleNum and
        // userinfo.keyID. userinfo itself is read without a null check.
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getClientSignMessages() == null || reqMessage.getClientSignMessages().size() == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || ClientUtil.isBlank(reqMessage.getUserinfo().getKeyID())) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsStringSizeLimit(reqMessage.getRuleNum(), reqMessage.getUserinfo().getKeyID())) {
            message.setStatusCode("700");
            return message;
        }
        // Each file gets a 1-based number and its length, and its bytes are appended in list
        // order. Files of 100 and 250 bytes give a 350-byte array with recorded sizes 100 and 250
        // marking the boundary.
        int i = 1;
        byte[] allPdfBty = new byte[0];
        for (ClientSignMessage clientSignMessage : reqMessage.getClientSignMessages()) {
            clientSignMessage.setNum(i++);
            clientSignMessage.setFileSize(clientSignMessage.getPdfBty().length);
            allPdfBty = ArrayUtil.mergeArray(allPdfBty, clientSignMessage.getPdfBty());
        }

        reqMessage.setPolicyType("3");
        reqMessage.setType("122"); //签章类型
        MSSGPResponse response = tcpTransportMssg(reqMessage, allPdfBty);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
            // The 200 check sits outside the status-copy block, but it still sees the replaced
            // value. Beans receive identifiers only, and the raw response bytes go into the body
            // below.
            if ("200".equals(message.getStatusCode())) {
                List<ServerDigestMessage> clientSignList = message.getServerDigestMessages().getDigestMessages();
                Collections.sort(clientSignList, new ServerDigestMessageComparator());
                List<ClientSignBean> signList = new ArrayList<ClientSignBean>();
                ClientSignBean signObj = null;
                for (ServerDigestMessage messageObj : clientSignList) {
                    signObj = new ClientSignBean();
                    signObj.setSignUniqueId(messageObj.getSignUniqueId());
                    signObj.setFileUniqueId(messageObj.getFileUniqueId());
                    signObj.setMsspSignId(messageObj.getSignUniqueId());
                    signList.add(signObj);
                }
                message.setClientSignList(signList);
            }
        } else {
            message.setStatusCode(response.getResMessage().getRetCode() + "");
        }
        message.setBody(response.getPdfBytes());
        return message;
    }


    /**
     * 多方签名提交服务； 云证书印章签章[可多签] - 提交签章 121
     * 批量签名文档提交，返回的pdf按各文件大小依次切分
     */
    public CloudRespMessage batchCloudSealCommitSign(ReqMessage reqMessage) throws Exception {
        // Commits a signing group, type 121 with policy 3. signGroupId and appId are both
        // required. On status 200, the single response byte array is cut into one slice per digest
        // message.
        CloudRespMessage message = new CloudRespMessage();
        if (ClientUtil.isBlank(reqMessage.getSignGroupId()) || ClientUtil.isBlank(reqMessage.getAppId())) {
            message.setStatusCode("300");
            return message;
        }
        reqMessage.setType("121");
        reqMessage.setPolicyType("3");
        MSSGPResponse response = tcpTransportMssg(reqMessage, "".getBytes());
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
                if ("200".equals(message.getStatusCode())) {
                    List<ServerDigestMessage> clientSignList = message.getServerDigestMessages().getDigestMessages();
                    Collections.sort(clientSignList, new ServerDigestMessageComparator());
                    // Slices are taken in comparator order, each running from offset n to n +
                    // fileSize, and n then advances by that size. Sizes 100 then 250 give ranges
                    // 0–100 and 100–350, so the sorted order decides which bytes each bean
                    // receives.
                    int n = 0;
                    byte[] pdfBty = null;
                    List<ClientSignBean> signList = new ArrayList<ClientSignBean>();
                    ClientSignBean signObj = null;
                    for (ServerDigestMessage messageObj : clientSignList) {
                        signObj = new ClientSignBean();
                        signObj.setSignUniqueId(messageObj.getSignUniqueId());
                        signObj.setFileUniqueId(messageObj.getFileUniqueId());
                        signObj.setMsspSignId(messageObj.getSignUniqueId());
                        pdfBty = ArrayUtil.subArray(response.getPdfBytes(), n, n + messageObj.getFileSize());
                        signObj.setPdfBty(pdfBty);
                        signList.add(signObj);
                        n += messageObj.getFileSize();
                    }
                    message.setClientSignList(signList);
                }
            }
        } else {
            message.setStatusCode(response.getResMessage().getRetCode() + "");
        }
        // The whole unsplit array is also kept as the body alongside the per-file slices.
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 批量企业鉴权pdf多签服务 - 提交签章 132
     */
    public CloudRespMessage batchEnterpriseAuthPdfMultiSign(ReqMessage reqMessage) throws Exception {
        // Batch enterprise multi-signing, type 132 with policy 2, sent as a zip request. The only
        // local check is a non-empty ClientSignMessage list; certificate fields are passed on
        // unchecked.
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getClientSignMessages() == null || reqMessage.getClientSignMessages().size() == 0) {
            message.setStatusCode("300");
            return message;
        }
        MSSGPRequest request = new MSSGPRequest();
        int i = 1;
        for (ClientSignMessage clientSignMessage : reqMessage.getClientSignMessages()) {
            clientSignMessage.setNum(i++);
            clientSignMessage.setFileSize(clientSignMessage.getPdfBty().length);
            request.getPdfBytesMap().put(clientSignMessage.getNum() + "", clientSignMessage.getPdfBty());
        }
        reqMessage.setType("132");
        reqMessage.setPolicyType("2");
        request.getReqMessage().setType(reqMessage.getType());
        request.getReqMessage().putReqDateItem("requestMessage", JsonMapper.nonEmptyMapper().toJson(reqMessage));
        MSSGPResponse response = tcpTransportZip(request);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
                if ("200".equals(message.getStatusCode())) {
                    List<ServerDigestMessage> clientSignList = message.getServerDigestMessages().getDigestMessages();
                    Collections.sort(clientSignList, new ServerDigestMessageComparator());
                    List<ClientSignBean> signList = new ArrayList<ClientSignBean>();
                    ClientSignBean signObj = null;
                    for (ServerDigestMessage messageObj : clientSignList) {
                        signObj = new ClientSignBean();
                        signObj.setSignUniqueId(messageObj.getSignUniqueId());
                        signObj.setFileUniqueId(messageObj.getFileUniqueId());
                        // Signed bytes are looked up by the digest's num, matching the "1", "2", …
                        // keys assigned before sending. These beans get no msspSignId.
                        signObj.setPdfBty(response.getPdfBytesMap().get(messageObj.getNum() + ""));
                        signList.add(signObj);
                    }
                    message.setClientSignList(signList);
                }
            }
        } else {
            message.setStatusCode(response.getResMessage().getRetCode() + "");
        }
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 云证书签名多签查询服务    123
     */
    public CloudRespMessage batchCloudSealGetStatus(ReqMessage reqMessage) throws Exception {
        // Status query for a signing group, type 123 with policy 3. A blank signGroupId gives 300
        // and a blank appId gives 306407. When JSON arrives, its status is used exactly as the
        // server wrote it, with no fallback to the return code.
        CloudRespMessage message = new CloudRespMessage();
        if (ClientUtil.isBlank(reqMessage.getSignGroupId())) {
            message.setStatusCode("300");
            return message;
        }
        if (ClientUtil.isBlank(reqMessage.getAppId())) {
            message.setStatusCode("306407");
            return message;
        }
        reqMessage.setType("123");
        reqMessage.setPolicyType("3");
        MSSGPResponse response = tcpTransportJson(reqMessage, "".getBytes());
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
        } else {
            message.setStatusCode(response.getResMessage().getRetCode() + "");
        }
        message.setBody(response.getPdfBytes());
        return message;
    }


    /**
     * 查询企业信息 -305
     *
     * @param appID
     * @param userInfo 企业信息
     * @return
     * @throws Exception
     */
    public CloudRespMessage getEnterpriseInfo(String appID,
                                              UserInfoMessage userInfo) throws Exception {
        // Looks up an enterprise, type 305 with policy 1, by channelId plus either enterpriseKeyID
        // or at least one credit code. With a blank key and codes [X] the call proceeds, but with
        // a blank key and an empty list it returns 300. creditCodes is read only when the key is
        // blank, and must then be non-null.
        CloudRespMessage message = new CloudRespMessage();
        if (userInfo == null || ClientUtil.isBlank(userInfo.getChannelId())) {
            message.setStatusCode("300");
            return message;
        }
        if (ClientUtil.isBlank(userInfo.getEnterpriseKeyID()) && userInfo.getCreditCodes().size() == 0) {
            message.setStatusCode("300");
            return message;
        }
        ReqMessage reqMessage = new ReqMessage();
        reqMessage.setUserinfo(userInfo);
        reqMessage.setAppId(appID);
        reqMessage.setPolicyType("1");
        reqMessage.setType("305");

        MSSGPResponse response = tcpTransportJson(reqMessage, "".getBytes());
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (ClientUtil.isBlank(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 企业 原文签名服务 -401
     *
     * @param appID
     * @param userInfo 企业信息
     * @return
     * @throws Exception
     */
    public CloudRespMessage signData4Enterprise(String appID, UserInfoMessage userInfo, SignRequest signDataRequest) throws Exception {
        // Signs raw data with an enterprise key, type 401 with policy 1. channelId,
        // enterpriseKeyID and the request's dataType, data and signAlgo must all be non-blank, and
        // all five go through the length check.
        CloudRespMessage message = new CloudRespMessage();
        if (userInfo == null || ClientUtil.isBlank(userInfo.getChannelId()) || ClientUtil.isBlank(userInfo.getEnterpriseKeyID())) {
            message.setStatusCode("300");
            return message;
        }
        if (signDataRequest == null || ClientUtil.isBlank(signDataRequest.getDataType()) ||
                ClientUtil.isBlank(signDataRequest.getData()) ||
                ClientUtil.isBlank(signDataRequest.getSignAlgo())) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsNumSizeLimit(userInfo.getChannelId(),
                userInfo.getEnterpriseKeyID(),
                signDataRequest.getData(),
                signDataRequest.getDataType(),
                signDataRequest.getSignAlgo())) {
            message.setStatusCode("700");
            return message;
        }

        ReqMessage reqMessage = new ReqMessage();
        reqMessage.setAppId(appID);
        reqMessage.setUserinfo(userInfo);
        // The request description is copied into a fresh DocumentInfo as the document name; no
        // other document fields are set.
        reqMessage.setDocumentInfo(new DocumentInfo());
        reqMessage.getDocumentInfo().setDocuName(signDataRequest.getDescription());
        reqMessage.setSignDataRequest(signDataRequest);

        reqMessage.setPolicyType("1");
        reqMessage.setType("401");

        MSSGPResponse response = tcpTransportJson(reqMessage, "".getBytes());
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (ClientUtil.isBlank(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        message.setBody(response.getPdfBytes());
        return message;
    }


    /**
     * 修改绑定手机号信息服务；
     *
     * @param appID
     * @param userMessage 需要修改的用户信息
     * @return
     * @throws Exception
     */
    public CloudRespMessage changeEnterpriseMsspUserMobile(String appID,
                                                           UserInfoMessage userMessage
    ) throws Exception {
        // Requires a non-blank mobilePhone, then delegates to updateEnUserInfo, which applies the
        // shared appID, channelId and enterpriseKeyID checks and sends type 306. userMessage must
        // be non-null here, because mobilePhone is read first.
        CloudRespMessage message = new CloudRespMessage();
        if (ClientUtil.isBlank(userMessage.getMobilePhone())) {
            message.setStatusCode("300");
            return message;
        }
        return updateEnUserInfo(appID, userMessage);
    }

    /**
     * 修改用户印章状态服务
     *
     * @param appID
     * @param userMessage 需要修改的用户信息
     * @return
     * @throws Exception
     */
    public CloudRespMessage changeEnterpriseMsspUserState(String appID,
                                                          UserInfoMessage userMessage
    ) throws Exception {
        // Same as changeEnterpriseMsspUserMobile, but requires a non-blank userState before
        // delegating to the same type 306 update.
        CloudRespMessage message = new CloudRespMessage();
        if (ClientUtil.isBlank(userMessage.getUserState())) {
            message.setStatusCode("300");
            return message;
        }
        return updateEnUserInfo(appID, userMessage);
    }


    /**
     * 	修改绑定手机号信息服务；
     * 	修改用户印章状态服务
     */
    private CloudRespMessage updateEnUserInfo(String appID,
                                              UserInfoMessage userMessage
    ) throws Exception {
        // Shared by the mobile-phone and user-state updates. Checks run in order: a blank appID
        // gives 306407, a missing userMessage or channelId gives 300, and a blank enterpriseKeyID
        // gives 306402. Only then is a type 306, policy 3 request sent, so the two callers differ
        // only in the field each required.
        ReqMessage reqMessage = new ReqMessage();
        CloudRespMessage message = new CloudRespMessage();
        if (ClientUtil.isBlank(appID)) {
            message.setStatusCode("306407");
            return message;
        }
        if (userMessage == null || ClientUtil.isBlank(userMessage.getChannelId())) {
            message.setStatusCode("300");
            return message;
        }
        if (ClientUtil.isBlank(userMessage.getEnterpriseKeyID())) {
            message.setStatusCode("306402");
            return message;
        }
        reqMessage.setAppId(appID);
        reqMessage.setUserinfo(userMessage);
        reqMessage.setType("306");
        reqMessage.setPolicyType("3");
        MSSGPResponse response = tcpTransportJson(reqMessage, "".getBytes());
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        } else {
            message.setStatusCode(response.getResMessage().getRetCode() + "");
        }
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 企业PDF生成对应模板文件同时签章  - 多签版本  -120
     *
     * @param reqMessage
     * @return
     * @throws Exception
     */
    public CloudRespMessage batchGenPDFDocumentAndSign(ReqMessage reqMessage) throws Exception {
        // Generates and signs several template documents, type 120 with policy 3. It needs at
        // least one ClientSignMessage plus ruleNum, templateNum and userinfo.keyID, all
        // length-checked. Each entry's data travels Base64-encoded inside the JSON, and
        // pdfBytesMap stays empty.
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getClientSignMessages() == null || reqMessage.getClientSignMessages().size() == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || ClientUtil.isBlank(reqMessage.getTemplateNum())
                || ClientUtil.isBlank(reqMessage.getUserinfo().getKeyID())) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsStringSizeLimit(reqMessage.getRuleNum(), reqMessage.getTemplateNum(), reqMessage.getUserinfo().getKeyID())) {
            message.setStatusCode("700");
            return message;
        }
        // fileSize records the raw data length, not the Base64 length: 300 raw bytes give fileSize
        // 300 and 400 characters of content. Entries are numbered from 1 in list order.
        int i = 1;
        MSSGPRequest request = new MSSGPRequest();
        for (ClientSignMessage clientSignMessage : reqMessage.getClientSignMessages()) {
            clientSignMessage.setNum(i++);
            clientSignMessage.setFileSize(clientSignMessage.getDataBty().length);
            clientSignMessage.setContent(EncodeUtil.base64Encode(clientSignMessage.getDataBty()));
        }
        reqMessage.setPolicyType("3");
        reqMessage.setType("120");
        JsonMapper mapper = JsonMapper.nonEmptyMapper();
        String headJson = mapper.toJson(reqMessage);
        request.getReqMessage().setType(reqMessage.getType());
        request.getReqMessage().putReqDateItem("requestMessage", headJson);
        MSSGPResponse response = tcpTransportZip(request);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
            // On 200, beans are matched to returned files by num and also carry signUniqueId as
            // msspSignId.
            if ("200".equals(message.getStatusCode())) {
                List<ServerDigestMessage> clientSignList = message.getServerDigestMessages().getDigestMessages();
                Collections.sort(clientSignList, new ServerDigestMessageComparator());
                List<ClientSignBean> signList = new ArrayList<ClientSignBean>();
                ClientSignBean signObj = null;
                for (ServerDigestMessage messageObj : clientSignList) {
                    signObj = new ClientSignBean();
                    signObj.setSignUniqueId(messageObj.getSignUniqueId());
                    signObj.setFileUniqueId(messageObj.getFileUniqueId());
                    signObj.setMsspSignId(messageObj.getSignUniqueId());
                    signObj.setPdfBty(response.getPdfBytesMap().get(messageObj.getNum() + ""));
                    signList.add(signObj);
                }
                message.setClientSignList(signList);
            }
        } else {
            message.setStatusCode(response.getResMessage().getRetCode() + "");
        }
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 任意格式直接签章 -501
     */
    public MSSGResponse anysignPdfSign(AnysignRequest request, String appId) throws Exception {
        // Any-format signing, type 501. The AnysignRequest is serialised into requestMessage and
        // appId is set on the envelope. There are no local checks and no status mapping; the raw
        // MSSGResponse is returned.
        MSSGPRequest reqMessage = new MSSGPRequest();
        reqMessage.getReqMessage().setType("501");
        reqMessage.getReqMessage().putReqDateItem("requestMessage", JsonMapper.nonEmptyMapper().toJson(request));
        reqMessage.getReqMessage().setAppID(appId);
        MSSGPResponse message = tcpTransportAnysign(reqMessage);
        return message.getResMessage();
    }

    /**
     * 含挑战码调AnySignPdf 加队接口 -502
     */
    public MSSGResponse anySignPdfWithChallengeCodeAddJob(AnysignRequest request, String appId) throws Exception {
        // Queues a challenge-code job as type 502, using the same envelope and unchecked flow as
        // anysignPdfSign.
        MSSGPRequest reqMessage = new MSSGPRequest();
        reqMessage.getReqMessage().setType("502");
        reqMessage.getReqMessage().putReqDateItem("requestMessage", JsonMapper.nonEmptyMapper().toJson(request));
        reqMessage.getReqMessage().setAppID(appId);
        MSSGPResponse message = tcpTransportAnysign(reqMessage);
        return message.getResMessage();
    }


    /**
     * 含挑战码调AnySignEnc 加队接口 -504
     */
    public MSSGResponse anySignEncWithChallengeCodeAddJob(AnySignEncRequest request) throws Exception {
        // Queues an encrypted-package job, type 504. appId, encPackage and channelId must be
        // non-empty. Otherwise a local MSSGPResponse gets return code 300 via convertRetCode and
        // an explanatory message, and its MSSGResponse is returned without sending anything.
        MSSGPResponse message = new MSSGPResponse();
        if (StringUtil.isEmpty(request.getAppId()) || StringUtil.isEmpty(request.getEncPackage()) || StringUtil.isEmpty(request.getChannelId())) {
            message.convertRetCode("300");
            message.getResMessage().setMessage("参数错误， encPackage channelId appId不能为空！");
            return message.getResMessage();
        }
        MSSGPRequest reqMessage = new MSSGPRequest();
        reqMessage.getReqMessage().setType("504");
        reqMessage.getReqMessage().putReqDateItem("requestMessage", JsonMapper.nonEmptyMapper().toJson(request));
        // The envelope's appID is taken from the request itself rather than from a separate
        // argument.
        reqMessage.getReqMessage().setAppID(request.getAppId());
        message = tcpTransportAnysign(reqMessage);
        return message.getResMessage();
    }


    /**
     * 调AnySignEnc 签章接口 -505
     */
    public MSSGResponse anySignEnc(AnySignEncRequest request) throws Exception {
        // Same validation and envelope as anySignEncWithChallengeCodeAddJob, but typed 505 for
        // direct signing.
        MSSGPResponse message = new MSSGPResponse();
        if (StringUtil.isEmpty(request.getAppId()) || StringUtil.isEmpty(request.getEncPackage()) || StringUtil.isEmpty(request.getChannelId())) {
            message.convertRetCode("300");
            message.getResMessage().setMessage("参数错误， encPackage channelId appId不能为空！");
            return message.getResMessage();
        }
        MSSGPRequest reqMessage = new MSSGPRequest();
        reqMessage.getReqMessage().setType("505");
        reqMessage.getReqMessage().putReqDateItem("requestMessage", JsonMapper.nonEmptyMapper().toJson(request));
        reqMessage.getReqMessage().setAppID(request.getAppId());
        message = tcpTransportAnysign(reqMessage);
        return message.getResMessage();
    }

    /**
     * 含挑战码调AnySignPdf 结果查询接口 -503
     */
    public MSSGResponse anySignPdfWithChallengeCodeGetResult(AnysignRequest request, String appId) throws Exception {

        // Result query for challenge-code jobs, type 503, with the same unchecked envelope as
        // anysignPdfSign.
        MSSGPRequest reqMessage = new MSSGPRequest();
        reqMessage.getReqMessage().setType("503");
        reqMessage.getReqMessage().putReqDateItem("requestMessage", JsonMapper.nonEmptyMapper().toJson(request));
        reqMessage.getReqMessage().setAppID(appId);
        MSSGPResponse message = tcpTransportAnysign(reqMessage);
        return message.getResMessage();
    }

    /**
     * 保存待签章PDF  -125
     *
     * @param appID
     * @param pdfBty
     * @return
     * @throws Exception
     */
    public CloudRespMessage savePdfForSign(String appID, byte[] pdfBty) throws Exception {
        // Stores a PDF for later signing, type 125. A blank appID or missing PDF gives 300, and a
        // length or size breach gives 700. No JSON is parsed; status and info come straight from
        // the transport's return code and message.
        CloudRespMessage message = new CloudRespMessage();
        if (ClientUtil.isBlank(appID) || pdfBty == null || pdfBty.length == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsNumSizeLimit(appID) || checkMaxFileSizeLimit(pdfBty)) {
            message.setStatusCode("700");
            return message;
        }

        ReqMessage reqMessage = new ReqMessage();
        reqMessage.setAppId(appID);
        reqMessage.setType("125"); //签章类型
        MSSGPResponse response = tcpTransportSingle(reqMessage, pdfBty);
        // retCode is concatenated with an empty string to turn it into text, for example 200 into
        // "200".
        message.setStatusCode(response.getResMessage().getRetCode() + "");
        message.setStatusInfo(response.getResMessage().getMessage());
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 	单方多用户多文件多印章签章 -126
     * @param reqMessage
     * @return
     */
    public CloudRespMessage batchPdfMultiUserSign(ReqMessage reqMessage) throws Exception {
        // Single-party, multi-user, multi-file signing, type 126 with policy 1, sent as a zip
        // request. Only the file list is checked locally, and on 200 results are matched back by
        // num.
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getClientSignMessages() == null || reqMessage.getClientSignMessages().size() == 0) {
            message.setStatusCode("300");
            return message;
        }
        MSSGPRequest request = new MSSGPRequest();
        int i = 1;
        for (ClientSignMessage clientSignMessage : reqMessage.getClientSignMessages()) {
            clientSignMessage.setNum(i++);
            clientSignMessage.setFileSize(clientSignMessage.getPdfBty().length);
            request.getPdfBytesMap().put(clientSignMessage.getNum() + "", clientSignMessage.getPdfBty());
        }
        reqMessage.setType("126");
        reqMessage.setPolicyType("1");
        request.getReqMessage().setType(reqMessage.getType());
        request.getReqMessage().putReqDateItem("requestMessage", JsonMapper.nonEmptyMapper().toJson(reqMessage));
        MSSGPResponse response = tcpTransportZip(request);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
                if ("200".equals(message.getStatusCode())) {
                    List<ServerDigestMessage> clientSignList = message.getServerDigestMessages().getDigestMessages();
                    //对list排序
                    Collections.sort(clientSignList, new ServerDigestMessageComparator());
                    List<ClientSignBean> signList = new ArrayList<ClientSignBean>();
                    ClientSignBean signObj = null;
                    for (ServerDigestMessage messageObj : clientSignList) {
                        signObj = new ClientSignBean();
                        signObj.setSignUniqueId(messageObj.getSignUniqueId());
                        signObj.setFileUniqueId(messageObj.getFileUniqueId());
                        signObj.setPdfBty(response.getPdfBytesMap().get(messageObj.getNum() + ""));
                        signList.add(signObj);
                    }
                    message.setClientSignList(signList);
                }
            }
        } else {
            message.setStatusCode(response.getResMessage().getRetCode() + "");
        }
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 	个人多签状态查询 -135
     *
     * @param reqMessage
     * @return
     * @throws Exception
     */
    public CloudRespMessage batchPersonalGetStatus(ReqMessage reqMessage) throws Exception {
        // Status query for a personal signing group, type 135 with policy 3, with the same checks
        // and status handling as batchCloudSealGetStatus.
        CloudRespMessage message = new CloudRespMessage();
        if (ClientUtil.isBlank(reqMessage.getSignGroupId())) {
            message.setStatusCode("300");
            return message;
        }
        if (ClientUtil.isBlank(reqMessage.getAppId())) {
            message.setStatusCode("306407");
            return message;
        }

        reqMessage.setType("135");
        reqMessage.setPolicyType("3");
        MSSGPResponse response = tcpTransportJson(reqMessage, "".getBytes());
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
        } else {
            message.setStatusCode(response.getResMessage().getRetCode() + "");
        }
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 	个人多签提交 -133    已废弃
     *
     * @param reqMessage
     * @return
     * @throws Exception
     */
    @Deprecated
    public CloudRespMessage batchPersonalCommitSign(ReqMessage reqMessage) throws Exception {
        // Type 133 commit marked deprecated. It sends only the JSON header in a zip request with
        // no files. On 200 it returns beans matched to returned files by num.
        CloudRespMessage message = new CloudRespMessage();
        if (ClientUtil.isBlank(reqMessage.getSignGroupId()) || ClientUtil.isBlank(reqMessage.getAppId())) {
            message.setStatusCode("300");
            return message;
        }
        reqMessage.setType("133");
        reqMessage.setPolicyType("3");

        MSSGPRequest request = new MSSGPRequest();
        request.getReqMessage().setType(reqMessage.getType());
        request.getReqMessage().putReqDateItem("requestMessage", JsonMapper.nonEmptyMapper().toJson(reqMessage));

        MSSGPResponse response = tcpTransportZip(request);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
                if ("200".equals(message.getStatusCode())) {
                    List<ServerDigestMessage> clientSignList = message.getServerDigestMessages().getDigestMessages();
                    Collections.sort(clientSignList, new ServerDigestMessageComparator());
                    List<ClientSignBean> signList = new ArrayList<ClientSignBean>();
                    ClientSignBean signObj = null;
                    for (ServerDigestMessage messageObj : clientSignList) {
                        signObj = new ClientSignBean();
                        signObj.setSignUniqueId(messageObj.getSignUniqueId());
                        signObj.setFileUniqueId(messageObj.getFileUniqueId());
                        signObj.setMsspSignId(messageObj.getSignUniqueId());
                        signObj.setPdfBty(response.getPdfBytesMap().get(messageObj.getNum() + ""));
                        signList.add(signObj);
                    }
                    message.setClientSignList(signList);
                }
            }
        } else {
            message.setStatusCode(response.getResMessage().getRetCode() + "");
        }
        message.setBody(response.getPdfBytes());
        return message;
    }


    /**
     * 	个人多文件上传 -134    已废弃
     */
    @Deprecated
    public CloudRespMessage batchPersonalUploadDocWithKeyID(ReqMessage reqMessage) throws Exception {
        // Type 134 upload marked deprecated. Files go into pdfBytesMap keyed by num rather than
        // being concatenated as in batchCloudSealUploadDocWithKeyID. The 200 result collects
        // identifiers only.
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getClientSignMessages() == null || reqMessage.getClientSignMessages().size() == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || ClientUtil.isBlank(reqMessage.getUserinfo().getKeyID())) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsStringSizeLimit(reqMessage.getRuleNum(), reqMessage.getUserinfo().getKeyID())) {
            message.setStatusCode("700");
            return message;
        }
        MSSGPRequest request = new MSSGPRequest();
        int i = 1;
        for (ClientSignMessage clientSignMessage : reqMessage.getClientSignMessages()) {
            clientSignMessage.setNum(i++);
            clientSignMessage.setFileSize(clientSignMessage.getPdfBty().length);
            request.getPdfBytesMap().put(clientSignMessage.getNum() + "", clientSignMessage.getPdfBty());
        }
        reqMessage.setPolicyType("3");
        reqMessage.setType("134");
        request.getReqMessage().setType(reqMessage.getType());
        request.getReqMessage().putReqDateItem("requestMessage", JsonMapper.nonEmptyMapper().toJson(reqMessage));
        MSSGPResponse response = tcpTransportZip(request);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
            if ("200".equals(message.getStatusCode())) {
                List<ServerDigestMessage> clientSignList = message.getServerDigestMessages().getDigestMessages();
                Collections.sort(clientSignList, new ServerDigestMessageComparator());
                List<ClientSignBean> signList = new ArrayList<ClientSignBean>();
                ClientSignBean signObj = null;
                for (ServerDigestMessage messageObj : clientSignList) {
                    signObj = new ClientSignBean();
                    signObj.setSignUniqueId(messageObj.getSignUniqueId());
                    signObj.setFileUniqueId(messageObj.getFileUniqueId());
                    signObj.setMsspSignId(messageObj.getSignUniqueId());
                    signList.add(signObj);
                }
                message.setClientSignList(signList);
            }
        } else {
            message.setStatusCode(response.getResMessage().getRetCode() + "");
        }
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 个人多用户不同印章异步签名多签-多签唯一标识提交 -139
     *
     * @param reqMessage
     * @return
     */
    public CloudRespMessage batchPersonalAsyncSignAddJob(ReqMessage reqMessage) throws Exception {
        // Queues asynchronous multi-user personal signing, type 139 with policy 3, with files
        // numbered and keyed as in the other zip methods. It returns only the decoded JSON and
        // status, with no body and no bean list. batchPersonalAsyncSignGetResult fetches results
        // and needs signGroupId and appId.
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getClientSignMessages() == null || reqMessage.getClientSignMessages().size() == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || ClientUtil.isBlank(reqMessage.getUserinfo().getKeyID())) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsStringSizeLimit(reqMessage.getRuleNum(), reqMessage.getUserinfo().getKeyID())) {
            message.setStatusCode("700");
            return message;
        }
        MSSGPRequest request = new MSSGPRequest();
        int i = 1;
        for (ClientSignMessage clientSignMessage : reqMessage.getClientSignMessages()) {
            clientSignMessage.setNum(i++);
            clientSignMessage.setFileSize(clientSignMessage.getPdfBty().length);
            request.getPdfBytesMap().put(clientSignMessage.getNum() + "", clientSignMessage.getPdfBty());
        }
        reqMessage.setPolicyType("3");
        reqMessage.setType("139");
        request.getReqMessage().setType(reqMessage.getType());
        request.getReqMessage().putReqDateItem("requestMessage", JsonMapper.nonEmptyMapper().toJson(reqMessage));
        MSSGPResponse response = tcpTransportZip(request);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        } else {
            message.setStatusCode(response.getResMessage().getRetCode() + "");
        }
        return message;

    }

    /**
     * 个人多用户不同印章异步签名多签-多签唯一标识结果查询 -140
     *
     * @param reqMessage
     * @return
     */
    public CloudRespMessage batchPersonalAsyncSignGetResult(ReqMessage reqMessage) throws Exception {
        // Fetches results, type 140, given a signGroupId and appId. On 200, signed files are
        // looked up by signUniqueId rather than by num.
        CloudRespMessage message = new CloudRespMessage();
        if (ClientUtil.isBlank(reqMessage.getSignGroupId()) || ClientUtil.isBlank(reqMessage.getAppId())) {
            message.setStatusCode("300");
            return message;
        }
        reqMessage.setType("140");
        reqMessage.setPolicyType("3");
        MSSGPRequest request = new MSSGPRequest();
        request.getReqMessage().setType(reqMessage.getType());
        request.getReqMessage().putReqDateItem("requestMessage", JsonMapper.nonEmptyMapper().toJson(reqMessage));
        MSSGPResponse response = tcpTransportZip(request);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
                if ("200".equals(message.getStatusCode())) {
                    List<ServerDigestMessage> clientSignList = message.getServerDigestMessages().getDigestMessages();
                    Collections.sort(clientSignList, new ServerDigestMessageComparator());
                    List<ClientSignBean> signList = new ArrayList<ClientSignBean>();
                    ClientSignBean signObj = null;
                    for (ServerDigestMessage messageObj : clientSignList) {
                        signObj = new ClientSignBean();
                        signObj.setSignUniqueId(messageObj.getSignUniqueId());
                        signObj.setFileUniqueId(messageObj.getFileUniqueId());
                        signObj.setMsspSignId(messageObj.getSignUniqueId());
                        signObj.setPdfBty(response.getPdfBytesMap().get(messageObj.getSignUniqueId()));
                        signList.add(signObj);
                    }
                    message.setClientSignList(signList);
                }
            }
        } else {
            message.setStatusCode(response.getResMessage().getRetCode() + "");
        }
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * 多页pdf签章  137
     *
     * @param reqMessage
     * @return
     */
    public CloudRespMessage cloudSealMultiPagePdfSign(ReqMessage reqMessage, byte[] pdfBty) throws Exception {
        // Multi-page signing of one PDF, type 137 with policy 1, with the usual ruleNum, length
        // and size guards. A blank JSON status is filled from the return code.
        CloudRespMessage message = new CloudRespMessage();
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || pdfBty == null || pdfBty.length == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsNumSizeLimit(reqMessage.getRuleNum(), reqMessage.getTemplateNum()) || checkMaxFileSizeLimit(pdfBty)) {
            message.setStatusCode("700");
            return message;
        }

        reqMessage.setType("137");
        reqMessage.setPolicyType("1");
        MSSGPResponse response = tcpTransportSingle(reqMessage, pdfBty);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (ClientUtil.isBlank(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        message.setBody(response.getPdfBytes());
        return message;
    }

    /**
     * Sends numbered images in pdfBytesMap as type 138 with policy 1. It has no ruleNum check and
     * returns a single body even if several files come back.
     */
    public CloudRespMessage cloudSealMultiPageImagesSign(ReqMessage reqMessage) throws Exception {
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getClientSignMessages() == null || reqMessage.getClientSignMessages().size() == 0) {
            message.setStatusCode("300");
            return message;
        }
        MSSGPRequest request = new MSSGPRequest();
        int i = 1;
        for (ClientSignMessage clientSignMessage : reqMessage.getClientSignMessages()) {
            clientSignMessage.setNum(i++);
            clientSignMessage.setFileSize(clientSignMessage.getPdfBty().length);
            request.getPdfBytesMap().put(clientSignMessage.getNum() + "", clientSignMessage.getPdfBty());
        }
        reqMessage.setType("138");
        reqMessage.setPolicyType("1");
        request.getReqMessage().setType(reqMessage.getType());
        request.getReqMessage().putReqDateItem("requestMessage", JsonMapper.nonEmptyMapper().toJson(reqMessage));
        MSSGPResponse response = tcpTransportZip(request);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (ClientUtil.isBlank(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        // When the response map has entries, the body is the first value its iterator yields, so
        // with several files the one chosen depends on the map's iteration order. Otherwise the
        // plain byte payload is used.
        if (response.getPdfBytesMap() != null && response.getPdfBytesMap().keySet().size() > 0) {
            // 返回多个文件时取第一个作为结果
            message.setBody(response.getPdfBytesMap().entrySet().iterator().next().getValue());
        } else {
            message.setBody(response.getPdfBytes());
        }
        return message;
    }

    /**
     * Same flow as cloudSealMultiPageImagesSign, tagged as type 136.
     */
    public CloudRespMessage cloudSealImagesSign(ReqMessage reqMessage) throws Exception {
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getClientSignMessages() == null || reqMessage.getClientSignMessages().size() == 0) {
            message.setStatusCode("300");
            return message;
        }
        MSSGPRequest request = new MSSGPRequest();
        int i = 1;
        for (ClientSignMessage clientSignMessage : reqMessage.getClientSignMessages()) {
            clientSignMessage.setNum(i++);
            clientSignMessage.setFileSize(clientSignMessage.getPdfBty().length);
            request.getPdfBytesMap().put(clientSignMessage.getNum() + "", clientSignMessage.getPdfBty());
        }
        reqMessage.setType("136");
        reqMessage.setPolicyType("1");
        request.getReqMessage().setType(reqMessage.getType());
        request.getReqMessage().putReqDateItem("requestMessage", JsonMapper.nonEmptyMapper().toJson(reqMessage));
        MSSGPResponse response = tcpTransportZip(request);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (ClientUtil.isBlank(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        if (response.getPdfBytesMap() != null && response.getPdfBytesMap().keySet().size() > 0) {
            // 返回多个文件时取第一个作为结果
            message.setBody(response.getPdfBytesMap().entrySet().iterator().next().getValue());
        } else {
            message.setBody(response.getPdfBytes());
        }
        return message;
    }


    /**
     * 个人多文件同步签章 141
     */
    public CloudRespMessage batchPersonalSyncSign(ReqMessage reqMessage) throws Exception {
        // Synchronous personal multi-file signing, type 141 with policy 3. It requires files,
        // ruleNum and userinfo.keyID, and on 200 each bean's bytes are looked up by signUniqueId.
        // No body is set, so the signed files reach the caller only through the bean list.
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getClientSignMessages() == null || reqMessage.getClientSignMessages().size() == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || ClientUtil.isBlank(reqMessage.getUserinfo().getKeyID())) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsStringSizeLimit(reqMessage.getRuleNum(), reqMessage.getUserinfo().getKeyID())) {
            message.setStatusCode("700");
            return message;
        }
        MSSGPRequest request = new MSSGPRequest();
        int i = 1;
        for (ClientSignMessage clientSignMessage : reqMessage.getClientSignMessages()) {
            clientSignMessage.setNum(i++);
            clientSignMessage.setFileSize(clientSignMessage.getPdfBty().length);
            request.getPdfBytesMap().put(clientSignMessage.getNum() + "", clientSignMessage.getPdfBty());
        }
        reqMessage.setPolicyType("3");
        reqMessage.setType("141"); //签章类型
        request.getReqMessage().setType(reqMessage.getType());
        request.getReqMessage().putReqDateItem("requestMessage", JsonMapper.nonEmptyMapper().toJson(reqMessage));
        MSSGPResponse response = tcpTransportZip(request);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
                if ("200".equals(message.getStatusCode())) {
                    List<ServerDigestMessage> clientSignList = message.getServerDigestMessages().getDigestMessages();
                    Collections.sort(clientSignList, new ServerDigestMessageComparator());
                    List<ClientSignBean> signList = new ArrayList<ClientSignBean>();
                    ClientSignBean signObj = null;
                    for (ServerDigestMessage messageObj : clientSignList) {
                        signObj = new ClientSignBean();
                        signObj.setSignUniqueId(messageObj.getSignUniqueId());
                        signObj.setFileUniqueId(messageObj.getFileUniqueId());
                        signObj.setMsspSignId(messageObj.getSignUniqueId());
                        signObj.setPdfBty(response.getPdfBytesMap().get(messageObj.getSignUniqueId()));
                        signList.add(signObj);
                    }
                    message.setClientSignList(signList);
                }
            }
        } else {
            message.setStatusCode(response.getResMessage().getRetCode() + "");
        }
        return message;
    }


    /**
     * 企业 单方多用户多文件多印章签章同步   142
     * 批量签名文档提交
     */
    public CloudRespMessage enterpriseSyncSign(ReqMessage reqMessage) throws Exception {
        // Synchronous enterprise multi-file signing, type 142 with policy 1. It needs files and a
        // ruleNum, and maps results by signUniqueId like batchPersonalSyncSign, again without
        // setting a body.
        CloudRespMessage message = new CloudRespMessage();
        if (reqMessage.getClientSignMessages() == null || reqMessage.getClientSignMessages().size() == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (ClientUtil.isBlank(reqMessage.getRuleNum())) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsStringSizeLimit(reqMessage.getRuleNum())) {
            message.setStatusCode("700");
            return message;
        }
        MSSGPRequest request = new MSSGPRequest();
        int i = 1;
        for (ClientSignMessage clientSignMessage : reqMessage.getClientSignMessages()) {
            clientSignMessage.setNum(i++);
            clientSignMessage.setFileSize(clientSignMessage.getPdfBty().length);
            request.getPdfBytesMap().put(clientSignMessage.getNum() + "", clientSignMessage.getPdfBty());
        }
        reqMessage.setPolicyType("1");
        reqMessage.setType("142"); //签章类型
        request.getReqMessage().setType(reqMessage.getType());
        request.getReqMessage().putReqDateItem("requestMessage", JsonMapper.nonEmptyMapper().toJson(reqMessage));
        MSSGPResponse response = tcpTransportZip(request);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
                if ("200".equals(message.getStatusCode())) {
                    List<ServerDigestMessage> clientSignList = message.getServerDigestMessages().getDigestMessages();
                    Collections.sort(clientSignList, new ServerDigestMessageComparator());
                    List<ClientSignBean> signList = new ArrayList<ClientSignBean>();
                    ClientSignBean signObj = null;
                    for (ServerDigestMessage messageObj : clientSignList) {
                        signObj = new ClientSignBean();
                        signObj.setSignUniqueId(messageObj.getSignUniqueId());
                        signObj.setFileUniqueId(messageObj.getFileUniqueId());
                        signObj.setMsspSignId(messageObj.getSignUniqueId());
                        signObj.setPdfBty(response.getPdfBytesMap().get(messageObj.getSignUniqueId()));
                        signList.add(signObj);
                    }
                    message.setClientSignList(signList);
                }
            }
        } else {
            message.setStatusCode(response.getResMessage().getRetCode() + "");
        }
        return message;
    }

    /**
     * 拟签名数据哈希生成 -108
     *
     * @param appID
     * @param userSeal
     * @param signRequest
     * @return
     * @throws Exception
     */
    public CloudRespMessage genClientSignDigest(String appID,
                                                UserSeal userSeal,
                                                SignRequest signRequest,
                                                List<ClientSignMessage> clientSignMessages,
                                                byte[] allPdfBty) throws Exception {
        // First step of client-side signing, type 108. It sends all PDFs as one array together
        // with the seal and sign request to obtain digests. clientSignMessages must be non-empty,
        // and signRequest and userSeal must be non-null because their fields are length-checked.
        CloudRespMessage message = new CloudRespMessage();
        if (clientSignMessages == null || clientSignMessages.size() == 0) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsStringSizeLimit(signRequest.getSignCert(), userSeal.getSealImg())) {
            message.setStatusCode("700");
            return message;
        }
        ReqMessage reqMessage = new ReqMessage();
        reqMessage.setAppId(appID);
        reqMessage.setSignDataRequest(signRequest);
        reqMessage.setClientSignMessages(clientSignMessages);
        // The seal travels in a fresh UserInfoMessage with no other fields set.
        UserInfoMessage userinfo = new UserInfoMessage();
        userinfo.setUserSeal(userSeal);
        reqMessage.setUserinfo(userinfo);
        // Entries are numbered from 1 in list order before the request is serialised.
        int i = 1;
        for (ClientSignMessage clientSignMessage : reqMessage.getClientSignMessages()) {
            clientSignMessage.setNum(i++);
            clientSignMessage.setFileSize(allPdfBty.length);
        }
        reqMessage.setType("108"); //签章类型
        MSSGPResponse response = tcpTransportMssg(reqMessage, allPdfBty);

        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (ClientUtil.isBlank(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        message.setBody(response.getPdfBytes());
        return message;
    }


    /**
     * 客户端签名合成 -199
     * 返回的pdf按各文件大小依次切分
     *
     * @param appID
     * @param clientSignJson 拟签名json
     * @return
     * @throws Exception
     */
    public CloudRespMessage genClientSign(String appID,
                                          byte[] clientSignJson) throws Exception {
        // Second step of client-side signing, type 199. It sends the caller's signature JSON bytes
        // as the payload and splits the returned bytes per file. Only an empty or null payload is
        // rejected.
        CloudRespMessage message = new CloudRespMessage();
        if (clientSignJson == null || clientSignJson.length <= 0) {
            message.setStatusCode("300");
            return message;
        }

        ReqMessage reqMessage = new ReqMessage();
        reqMessage.setAppId(appID);
        reqMessage.setType("199");
        MSSGPResponse response = tcpTransportMssg(reqMessage, clientSignJson);

        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (message.getStatusCode() != null && !"".equals(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        message.setBody(response.getPdfBytes());
        // Runs whenever serverDigestMessages is present, regardless of status. Slices are cut by
        // fileSize in comparator order as in batchCloudSealCommitSign: sizes 100 and 250 give
        // 0–100 and 100–350.
        if (message != null && message.getServerDigestMessages() != null) {
            ServerDigestMessages clientSignMessages = message.getServerDigestMessages();
            List<ServerDigestMessage> clientSignList = clientSignMessages.getDigestMessages();
            Collections.sort(clientSignList, new ServerDigestMessageComparator());
            int n = 0;
            byte[] pdfBty = null;
            List<ClientSignBean> signList = new ArrayList<ClientSignBean>();
            ClientSignBean signObj = null;
            for (ServerDigestMessage messageObj : clientSignList) {
                signObj = new ClientSignBean();
                signObj.setSignUniqueId(messageObj.getSignUniqueId());
                signObj.setFileUniqueId(messageObj.getFileUniqueId());
                pdfBty = ArrayUtil.subArray(message.getBody(), n, n + messageObj.getFileSize());
                signObj.setPdfBty(pdfBty);
                signList.add(signObj);
                n += messageObj.getFileSize();
            }
            message.setClientSignList(signList);
            // The status is then set to 200 and the body is replaced by the last slice, so getBody
            // returns only the final file; every slice is in clientSignList.
            message.setStatusCode("200");
            message.setBody(pdfBty);
        }
        return message;
    }


    /**
     * 	云证书获取关键字位置服务 128
     *
     * @param reqMessage
     * @return
     * @throws Exception
     */
    public CloudRespMessage getKeywordLocations(ReqMessage reqMessage,
                                                byte[] pdfBty) throws Exception {
        // Finds keyword positions, type 128, in the supplied PDF. appId and contents must be
        // non-blank, while pdfBty is not checked. Only the JSON result is returned, with no body.
        CloudRespMessage message = new CloudRespMessage();
        if (ClientUtil.isBlank(reqMessage.getAppId()) || ClientUtil.isBlank(reqMessage.getContents())) {
            message.setStatusCode("300");
            return message;
        }
        reqMessage.setType("128");
        MSSGPResponse response = tcpTransportMssg(reqMessage, pdfBty);
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (ClientUtil.isBlank(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        return message;
    }

    /**
     * 按信用代码和规则号获取企业印章 -307
     *
     * @param reqMessage
     * @return
     * @throws Exception
     */
    public CloudRespMessage getEnterpriseSealByCreditAndRule(ReqMessage reqMessage) throws Exception {
        // Retrieves an enterprise seal by credit code and rule number, type 307 with policy 1.
        // ruleNum must be non-blank and userinfo's credit-code list non-empty; userinfo and that
        // list are read without null checks. Only JSON fields are returned.
        CloudRespMessage message = new CloudRespMessage();
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || reqMessage.getUserinfo().getCreditCodes().isEmpty()) {
            message.setStatusCode("300");
            return message;
        }
        if (checkCommonsNumSizeLimit(reqMessage.getRuleNum())) {
            message.setStatusCode("700");
            return message;
        }
        reqMessage.setPolicyType("1");
        reqMessage.setType("307");
        MSSGPResponse response = tcpTransportMssg(reqMessage, "".getBytes());
        String resJson = response.getResMessage().getResDateItem("responseMessage");
        if (resJson != null && !"".equals(resJson)) {
            message = JsonMapper.nonEmptyMapper().fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class);
            if (ClientUtil.isBlank(message.getStatusCode())) {
                message.setStatusCode(response.getResMessage().getRetCode() + "");
            }
        }
        return message;
    }
}
