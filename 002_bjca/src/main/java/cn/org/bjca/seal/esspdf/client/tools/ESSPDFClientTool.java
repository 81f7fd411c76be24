/*
 * Client for a document sealing and signature service. Each public method checks its arguments,
 * stamps the request with a fixed request type and passes the request and a byte payload to the
 * inherited tcpTransport, returning the server's ChannelMessage. When an argument check fails, the
 * method returns without any network call: it hands back a fresh ChannelMessage that carries only
 * an ErrorCode status. Instances come from getClient, which sets up the MSSGPHttpClient connection
 * before building the tool. Most methods overwrite the type on the ReqMessage the caller passes
 * in, so a reused request carries the type set by its previous call.
 */
package cn.org.bjca.seal.esspdf.client.tools;

import cn.org.bjca.seal.esspdf.client.ClientConstant;
import cn.org.bjca.seal.esspdf.client.ErrorCode;
import cn.org.bjca.seal.esspdf.client.channel.MSSGPHttpClient;
import cn.org.bjca.seal.esspdf.client.comparator.ServerDigestMessageComparator;
import cn.org.bjca.seal.esspdf.client.utils.ArrayUtil;
import cn.org.bjca.seal.esspdf.client.utils.ClientUtil;
import cn.org.bjca.seal.esspdf.platform.sdk.CommonClientConstant;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ChannelMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ClientSignBean;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ClientSignMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.DocumentInfo;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ReqMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ServerDigestMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ServerDigestMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The address and timeout fields, and tcpTransport, all come from BaseHttpClientTool; this class
 * adds one validation and request-type step per service call.
 */
public class ESSPDFClientTool extends BaseHttpClientTool {

	/**
	 * Only records the address; it does not call MSSGPHttpClient.initConn, so building the tool
	 * directly skips the connection setup that getClient performs.
	 */
	public ESSPDFClientTool(String ip, int port) throws Exception {

		this.ip = ip;
		this.port = port;
	}

	public static ESSPDFClientTool getClient(String ip, int port, int timeout, int respTimeout) throws Exception {

		// The connection is initialised first, so if initConn throws, no tool is created.
		MSSGPHttpClient.initConn(ip, port, timeout, respTimeout);
		ESSPDFClientTool essPDFClientTool = new ESSPDFClientTool(ip, port);
		return essPDFClientTool;
	}

	/**
	 * Only stores the value in the inherited field; nothing here calls initConn again with it.
	 */
	public void setTimeout(int timeout) {

		this.timeout = timeout;
	}

	public void setRespTimeout(int respTimeout) {

		this.respTimeout = respTimeout;
	}

	public ChannelMessage cloudSealPdfSign(ReqMessage reqMessage, byte[] pdfBty) throws Exception {

		// 1、初始化消息对象
		ChannelMessage message = new ChannelMessage();

		// 2、校验关键参数
		if (ClientUtil.isBlank(reqMessage.getRuleNum()) || null == pdfBty || pdfBty.length == 0) {
			// A blank rule number or a null or empty PDF is rejected before any length check runs.
			message.setStatusCode(ErrorCode.PARAMETER_ERROR);
			return message;
		}

		// This test reads the caller's type before step 3 overwrites it, so template-sign requests
		// must still carry their original type here; moving setType above it would disable the
		// template-number check.
		if (ClientConstant.REQUEST_TYPE_TEMPLATE_SIGN.equals(reqMessage.getType()) && ClientUtil.isBlank(reqMessage.getTemplateNum())) {
			message.setStatusCode(ErrorCode.PARAMETER_ERROR);
			return message;
		}

		// The header-length check and the file-size check below return the same
		// HEADPARAM_LENGTH_ERROR, so callers cannot tell which limit was hit.
		if (checkCommonsNumSizeLimit(reqMessage.getRuleNum(), reqMessage.getTemplateNum())) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		if (checkMaxFileSizeLimit(pdfBty)) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		// 3、设置消息类型
		reqMessage.setType(CommonClientConstant.REQUEST_TYPE_CLOUDSEALPDFSIGN);

		// 4、进行通讯，获得服务端应答消息
		message = tcpTransport(reqMessage, pdfBty);

		return message;
	}

	/*
	 * 测试权限使用
	 */
	public ChannelMessage cloudSealPdfSignTestPerm(ReqMessage reqMessage, byte[] pdfBty) throws Exception {

		// 1、初始化消息对象
		ChannelMessage message = new ChannelMessage();

		// 3、设置消息类型// 用9105类型，表示测试权限
		reqMessage.setType(CommonClientConstant.REQUEST_TYPE_CLOUDSEALPDFSIGN_TEST);

		// 4、进行通讯，获得服务端应答消息
		message = tcpTransport(reqMessage, pdfBty);

		// The reply comes back unchanged; this variant runs none of the argument checks used by
		// cloudSealPdfSign before sending.
		return message;
	}

	/**
	 * Keyed on the template number rather than the rule number; the rule number is not checked
	 * here, and dataBty must be non-empty.
	 */
	public ChannelMessage genPDFDocumentAndSign(ReqMessage reqMessage, byte[] dataBty) throws Exception {

		// 1、初始化消息对象
		ChannelMessage message = new ChannelMessage();

		// 2、校验关键参数
		if (ClientUtil.isBlank(reqMessage.getTemplateNum()) || null == dataBty || dataBty.length == 0) {
			message.setStatusCode(ErrorCode.PARAMETER_ERROR);
			return message;
		}

		if (checkCommonsNumSizeLimit(reqMessage.getTemplateNum())) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		if (checkMaxFileSizeLimit(dataBty)) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		// 3、设置消息类型
		reqMessage.setType(CommonClientConstant.REQUEST_TYPE_CLOUDTEMPLATE);

		// 4、进行通讯，获得服务端应答消息
		return tcpTransport(reqMessage, dataBty);
	}

	/**
	 * Unlike cloudSealPdfSign, this builds its own ReqMessage, so only the rule number, type,
	 * policy type, document info and app ID reach the server.
	 */
	public ChannelMessage cloudSealPdfServerSign(String appID, String ruleNum, DocumentInfo document, byte[] pdfBty) throws Exception {

		// 1、初始化消息对象
		ChannelMessage message = new ChannelMessage();

		// 2、校验关键参数
		if (ClientUtil.isBlank(appID) || ClientUtil.isBlank(ruleNum) || null == pdfBty || pdfBty.length == 0) {
			message.setStatusCode(ErrorCode.PARAMETER_ERROR);
			return message;
		}

		// appID and ruleNum are checked together; if either one exceeds the limit, the call is
		// rejected.
		if (checkCommonsNumSizeLimit(appID, ruleNum)) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		if (checkMaxFileSizeLimit(pdfBty)) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		// 3、设置消息参数
		ReqMessage reqMessage = new ReqMessage();
		reqMessage.setRuleNum(ruleNum);
		reqMessage.setType(CommonClientConstant.REQUEST_TYPE_CLOUDSEALPDFSIGN);
		reqMessage.setPolicyType(CommonClientConstant.AUTH_POLICY_SERVER);// 策略类型为4
		reqMessage.setDocumentInfo(document);

		reqMessage.setAppId(appID);

		// 4、进行通讯，获得服务端应答消息
		return tcpTransport(reqMessage, pdfBty);
	}

	/**
	 * Same checks as cloudSealPdfSign; only the request type sent differs.
	 */
	public ChannelMessage cloudSealUploadDoc(ReqMessage reqMessage, byte[] pdfBty) throws Exception {

		// 1、初始化消息对象
		ChannelMessage message = new ChannelMessage();

		// 2、校验关键参数
		if (ClientUtil.isBlank(reqMessage.getRuleNum()) || null == pdfBty || pdfBty.length == 0) {
			message.setStatusCode(ErrorCode.PARAMETER_ERROR);
			return message;
		}

		if (ClientConstant.REQUEST_TYPE_TEMPLATE_SIGN.equals(reqMessage.getType()) && ClientUtil.isBlank(reqMessage.getTemplateNum())) {
			message.setStatusCode(ErrorCode.PARAMETER_ERROR);
			return message;
		}

		if (checkCommonsNumSizeLimit(reqMessage.getRuleNum(), reqMessage.getTemplateNum())) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		if (checkMaxFileSizeLimit(pdfBty)) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		// 3、设置消息类型
		reqMessage.setType(CommonClientConstant.REQUEST_TYPE_CLOUDSEALUPLOADDOC);

		// 4、进行通讯，获得服务端应答消息
		message = tcpTransport(reqMessage, pdfBty);

		return message;
	}

	/**
	 * Commits a signature by signId; the ID goes through the string-length check rather than the
	 * number-length check used for rule numbers.
	 */
	public ChannelMessage cloudSealCommitSign(ReqMessage reqMessage, byte[] signBty) throws Exception {

		// 1、初始化消息对象
		ChannelMessage message = new ChannelMessage();

		// 2、校验关键参数
		if (ClientUtil.isBlank(reqMessage.getSignId()) || null == signBty || signBty.length == 0) {
			message.setStatusCode(ErrorCode.PARAMETER_ERROR);
			return message;
		}

		// If this check reports true, the call stops before the signature bytes are size-checked
		// or sent.
		if (checkCommonsStringSizeLimit(reqMessage.getSignId())) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		if (checkMaxFileSizeLimit(signBty)) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		// 3、设置消息类型
		reqMessage.setType(CommonClientConstant.REQUEST_TYPE_CLOUDSEALCOMMITSIGN);

		// 4、进行通讯，获得服务端应答消息
		message = tcpTransport(reqMessage, signBty);

		return message;
	}

	/**
	 * The organisation code is both required and length-checked, then becomes the only field set
	 * on the request besides the type.
	 */
	public ChannelMessage pdfVerify(String orgCode, byte[] pdfSignBty) throws Exception {

		// 1、初始化消息对象
		ChannelMessage message = new ChannelMessage();

		// 2、校验关键参数
		if (ClientUtil.isBlank(orgCode) || null == pdfSignBty || pdfSignBty.length == 0) {
			message.setStatusCode(ErrorCode.PARAMETER_ERROR);
			return message;
		}

		if (checkCommonsNumSizeLimit(orgCode)) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		if (checkMaxFileSizeLimit(pdfSignBty)) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		// 3、设置消息参数
		ReqMessage reqMessage = new ReqMessage();
		reqMessage.setOrgCode(orgCode);
		reqMessage.setType(ClientConstant.REQUEST_TYPE_PDFVERIFIY);// 类型为2，验签专用

		// 4、进行通讯，获得服务端应答消息
		return tcpTransport(reqMessage, pdfSignBty);
	}

	/**
	 * Overload without an organisation code: the request carries only the verify type, and the
	 * signed PDF is the whole payload.
	 */
	public ChannelMessage pdfVerify(byte[] pdfSignBty) throws Exception {

		// 1、初始化消息对象
		ChannelMessage message = new ChannelMessage();

		// 2、校验关键参数
		if (null == pdfSignBty || pdfSignBty.length == 0) {
			message.setStatusCode(ErrorCode.PARAMETER_ERROR);
			return message;
		}

		if (checkMaxFileSizeLimit(pdfSignBty)) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		// 3、设置消息参数
		ReqMessage reqMessage = new ReqMessage();
		reqMessage.setType(ClientConstant.REQUEST_TYPE_PDFVERIFIY);// 类型为2，验签专用

		// 4、进行通讯，获得服务端应答消息
		return tcpTransport(reqMessage, pdfSignBty);
	}

	/**
	 * The document is identified by signId alone, so an empty byte array is sent as the payload;
	 * signId is limited by the barcode size check.
	 */
	public ChannelMessage downloadPDF(ReqMessage reqMessage) throws Exception {

		// 1、初始化消息对象
		ChannelMessage message = new ChannelMessage();

		// 2、校验关键参数
		if (ClientUtil.isBlank(reqMessage.getSignId())) {
			message.setStatusCode(ErrorCode.PARAMETER_ERROR);
			return message;
		}

		if (checkBarcodeSizeLimit(reqMessage.getSignId())) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		// 3、设置消息类型
		reqMessage.setType(CommonClientConstant.REQUEST_TYPE_PDFVIEW);

		// 4、进行通讯，获得服务端应答消息
		return tcpTransport(reqMessage, "".getBytes());
	}

	/**
	 * Same checks and empty payload as downloadPDF; only the request type differs.
	 */
	public ChannelMessage getSignSealStatus(ReqMessage reqMessage) throws Exception {

		// 1、初始化消息对象
		ChannelMessage message = new ChannelMessage();

		// 2、校验关键参数
		if (ClientUtil.isBlank(reqMessage.getSignId())) {
			message.setStatusCode(ErrorCode.PARAMETER_ERROR);
			return message;
		}

		if (checkBarcodeSizeLimit(reqMessage.getSignId())) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		// 3、设置消息类型
		reqMessage.setType(CommonClientConstant.REQUEST_TYPE_SIGNSEAL_STATUS);

		// 4、进行通讯，获得服务端应答消息
		return tcpTransport(reqMessage, "".getBytes());
	}

	/**
	 * Only the JSON payload is checked; no fields of reqMessage are validated before sending.
	 */
	public ChannelMessage genClientSign(ReqMessage reqMessage, byte[] clientSignJson) throws Exception {

		// 1、初始化消息对象
		ChannelMessage message = new ChannelMessage();

		// 2、校验关键参数
		if (null == clientSignJson || clientSignJson.length <= 0) {
			message.setStatusCode(ErrorCode.PARAMETER_ERROR);
			return message;
		}

		// 3、设置消息类型
		reqMessage.setType(CommonClientConstant.REQUEST_TYPE_CLOUDCLIENT_SIGN);

		// 4、进行通讯，服务端会返回客户端数据摘要服务端ID，客户端摘要
		message = tcpTransport(reqMessage, clientSignJson);

		// 5、无摘要信息时直接返回
		if (null == message.getCloudRespMessage() || null == message.getCloudRespMessage().getServerDigestMessages()) {
			// Without digest data the server's message is returned as is, and no clientSignList is
			// attached.
			return message;
		}

		// 6、客户端按照摘要信息排序
		ServerDigestMessages clientSignMessages = message.getCloudRespMessage().getServerDigestMessages();
		List<ServerDigestMessage> clientSignList = clientSignMessages.getDigestMessages();
		// Sorting fixes the order in which the response body is read as back-to-back files, so the
		// comparator's order must match the order the server concatenated them in.
		Collections.sort(clientSignList, new ServerDigestMessageComparator());

		// 7、按照顺序将每份摘要数据进行分拆，并赋送给对应的文件ID
		int n = 0;
		byte[] pdfBty = null;
		List<ClientSignBean> signList = new ArrayList<>();
		ClientSignBean signObj = null;
		for (ServerDigestMessage messageObj : clientSignList) {
			signObj = new ClientSignBean();
			signObj.setSignUniqueId(messageObj.getSignUniqueId());
			signObj.setFileUniqueId(messageObj.getFileUniqueId());
			// Each digest takes the next fileSize bytes, from offset n to n + fileSize. For sizes
			// 100 and 250 the slices cover 0–100 and 100–350, and n ends at 350.
			pdfBty = ArrayUtil.subArray(message.getBody(), n, n + messageObj.getFileSize());
			signObj.setPdfBty(pdfBty);
			signList.add(signObj);
			n += messageObj.getFileSize();
		}

		// 8、设置关键信息，并返回
		message.setClientSignList(signList);
		// The head is replaced with SUCCESS whatever the server sent, and the status code is then
		// read back from it, trimmed.
		message.setHead(ClientConstant.SUCCESS.getBytes()); // 设置通信状态
		message.setStatusCode(new String(message.getHead()).trim()); // 设置通信状态
		// After the loop pdfBty holds the last slice, so the body becomes that slice; with an
		// empty digest list it becomes null.
		message.setBody(pdfBty);

		return message;
	}

	/**
	 * Needs at least one ClientSignMessage; the signing certificate and seal image are
	 * length-checked together.
	 */
	public ChannelMessage genClientSignDigest(ReqMessage reqMessage, byte[] allPdfBty) throws Exception {

		// 1、初始化消息对象
		ChannelMessage message = new ChannelMessage();

		// 2、校验关键参数
		if (null == reqMessage.getClientSignMessages() || reqMessage.getClientSignMessages().size() == 0) {
			message.setStatusCode(ErrorCode.PARAMETER_ERROR);
			return message;
		}

		if (checkCommonsStringSizeLimit(reqMessage.getSignCert(), reqMessage.getSealImg())) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		// 3、设置消息参数
		int i = 1;
		for (ClientSignMessage clientSignMessage : reqMessage.getClientSignMessages()) {
			// Messages are numbered from 1 in list order, and each one records the length of the
			// whole combined payload, not the size of a single file.
			clientSignMessage.setNum(i++);
			clientSignMessage.setFileSize(allPdfBty.length);
		}

		// 4、设置消息类型
		reqMessage.setType(CommonClientConstant.REQUEST_TYPE_CLOUDCLIENT_DIGEST);

		// 5、进行通讯，获得服务端应答消息
		return tcpTransport(reqMessage, allPdfBty);
	}

	/**
	 * The checks cover the message list and the certificate and seal image lengths only; the
	 * payload is sent as given.
	 */
	public ChannelMessage cloudSealMultiSign(ReqMessage reqMessage, byte[] allPdfBty) throws Exception {

		// 1、初始化消息对象
		ChannelMessage message = new ChannelMessage();

		// 2、校验关键参数
		if (null == reqMessage.getClientSignMessages() || reqMessage.getClientSignMessages().size() == 0) {
			message.setStatusCode(ErrorCode.PARAMETER_ERROR);
			return message;
		}

		if (checkCommonsStringSizeLimit(reqMessage.getSignCert(), reqMessage.getSealImg())) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		// 3、设置消息类型
		reqMessage.setType(CommonClientConstant.REQUEST_TYPE_CLOUDSEAL_MULTISIGN);

		// 4、进行通讯，获得服务端应答消息
		return tcpTransport(reqMessage, allPdfBty);
	}

	/**
	 * Same pattern as cloudSealPdfSign for a Word document: rule number required, and both its
	 * length and the file size are limited.
	 */
	public ChannelMessage pdfSignByWord(ReqMessage reqMessage, byte[] wordBty) throws Exception {

		// 1、初始化消息对象
		ChannelMessage message = new ChannelMessage();

		// 2、校验关键参数
		if (ClientUtil.isBlank(reqMessage.getRuleNum()) || null == wordBty || wordBty.length == 0) {
			message.setStatusCode(ErrorCode.PARAMETER_ERROR);
			return message;
		}

		if (checkCommonsNumSizeLimit(reqMessage.getRuleNum())) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		if (checkMaxFileSizeLimit(wordBty)) {
			message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
			return message;
		}

		// 3、设置消息类型
		reqMessage.setType(CommonClientConstant.REQUEST_TYPE_CLOUDWORDSIGN);

		// 4、进行通讯，获得服务端应答消息
		return tcpTransport(reqMessage, wordBty);
	}

}
