/*
 * Client entry point for the remote PDF service. Each public call checks its arguments, then
 * builds a ReqMessage naming the operation and its key (rule, organisation or template) and hands
 * it to tcpTransport along with the payload. tcpTransport connects the shared SocketClient,
 * serialises the request to JSON as the frame header and sends the payload as the body. It takes
 * the text of the reply header as the status code. Problems found locally come back as
 * ChannelMessage objects carrying only a status code, not as exceptions.
 */
package cn.org.bjca.seal.esspdf.client.tools;

import cn.org.bjca.seal.esspdf.client.ClientConstant;
import cn.org.bjca.seal.esspdf.client.ErrorCode;
import cn.org.bjca.seal.esspdf.client.channel.SocketClient;
import cn.org.bjca.seal.esspdf.client.message.ChannelMessage;
import cn.org.bjca.seal.esspdf.client.message.ReqMessage;
import cn.org.bjca.seal.esspdf.client.utils.ClientUtil;
import cn.org.bjca.seal.esspdf.client.utils.JsonMapper;

public class ESSPDFClientTool {
    private SocketClient socketClient;
    /**
     * Connect timeout in milliseconds; 0 keeps SocketClient's own default.
     */
    private int          timeout = 0;

    public ESSPDFClientTool(String ip, int port) throws Exception {
        this.socketClient = new SocketClient(ip, port);
    }

    public void setTimeout(int timeout) {
        this.timeout  = timeout;
    }

    private void connect() throws Exception {
        // Only a positive value overrides the default, so zero or negative settings are ignored.
        if (timeout > 0) {
            socketClient.setTimeout(timeout);
        }
        socketClient.connect();
    }

    /**
     * pdf 签名功能
     * 
     * @param ruleNum 规则编码
     * @param pdfBty ：pdf文件字节流
     * 
     * @return
     * @throws Exception
     */
    public ChannelMessage pdfSign(String ruleNum, byte[] pdfBty) throws Exception {
        // A blank rule number or an empty PDF returns 300 without any network call.
        if (ClientUtil.isBlank(ruleNum) || pdfBty == null || pdfBty.length == 0) {
            ChannelMessage message = new ChannelMessage();
            message.setStatusCode(ErrorCode.PARAMETER_ERROR);
            return message;
        }
        ReqMessage reqMessage = new ReqMessage();
        reqMessage.setRuleNum(ruleNum);
        reqMessage.setType(ClientConstant.REQUEST_TYPE_PDFSIGN);

        return tcpTransport(reqMessage, pdfBty);
    }

    /**
     * PDF文档验签
     * 
     * @param orgCode 机构编码
     * @param pdfSignBty ：签过章的pdf文件字节流
     * 
     * @return
     * @throws Exception
     */

    public ChannelMessage pdfVerify(String orgCode, byte[] pdfSignBty) throws Exception {
        // Same early 300 rule as pdfSign, keyed on the organisation code.
        if (ClientUtil.isBlank(orgCode) || pdfSignBty == null || pdfSignBty.length == 0) {
            ChannelMessage message = new ChannelMessage();
            message.setStatusCode(ErrorCode.PARAMETER_ERROR);
            return message;
        }
        ReqMessage reqMessage = new ReqMessage();
        reqMessage.setOrgCode(orgCode);
        reqMessage.setType(ClientConstant.REQUEST_TYPE_PDFVERIFIY);
        return tcpTransport(reqMessage, pdfSignBty);
    }

    /**
     * 模版生成PDF
     * 
     * @param templateNum： 模板编号
     * @param dataBty: 传入模版数据
     * 
     * @return
     * @throws Exception
     */
    public ChannelMessage genPDFDocument(String templateNum, byte[] dataBty) throws Exception {
        if (ClientUtil.isBlank(templateNum) || dataBty == null || dataBty.length == 0) {
            ChannelMessage message = new ChannelMessage();
            message.setStatusCode(ErrorCode.PARAMETER_ERROR);
            return message;
        }
        ReqMessage reqMessage = new ReqMessage();
        reqMessage.setTemplateNum(templateNum);
        reqMessage.setType(ClientConstant.REQUEST_TYPE_TEMPLATE);
        return tcpTransport(reqMessage, dataBty);

    }

    /**
     * 模版生成PDF后并签名
     * 
     * @param templateNum： 模板编号
     * @param ruleNum: 规则编号
     * @param dataBty: 传入模版数据
     * 
     * @return
     * @throws Exception
     */
    public ChannelMessage genPDFDocumentAndSign(String templateNum, String ruleNum, byte[] dataBty) throws Exception {
        // Only the template number and data are checked here; ruleNum is passed on as given.
        if (ClientUtil.isBlank(templateNum) || dataBty == null || dataBty.length == 0) {
            ChannelMessage message = new ChannelMessage();
            message.setStatusCode(ErrorCode.PARAMETER_ERROR);
            return message;
        }
        ReqMessage reqMessage = new ReqMessage();
        reqMessage.setTemplateNum(templateNum);
        reqMessage.setRuleNum(ruleNum);
        reqMessage.setType(ClientConstant.REQUEST_TYPE_TEMPLATE_SIGN);
        return tcpTransport(reqMessage, dataBty);

    }

    private ChannelMessage tcpTransport(ReqMessage reqMessage, byte[] paramBty) throws Exception {
        try {
            // Connection failures become status 400, so callers get a message rather than an
            // exception; errors during the exchange itself still propagate.
            this.connect();
        } catch (Exception ex) {
            ex.printStackTrace();
            ChannelMessage message = new ChannelMessage();
            message.setStatusCode(ErrorCode.CONNECT_ERROR);
            return message;
        }
        JsonMapper mapper = JsonMapper.nonEmptyMapper();
        String headJson = mapper.toJson(reqMessage);
        // 头报文信息不能超过1024个字符
        if (headJson.length() > ClientConstant.HEADER_SIZE) {
            ChannelMessage message = new ChannelMessage();
            message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
            return message;
        }
        
        ChannelMessage message = new ChannelMessage(paramBty);
        // getBytes uses the platform default charset.
        message.setHead(headJson.getBytes());
        message = socketClient.sendMessages(message);
    
		// sendMessages returns null when the reply has no body, so this method can return null
		// too. Otherwise the status code is the reply header decoded as text, with trim removing
		// leading and trailing whitespace and control characters.
		if (message != null) {
			message.setStatusCode(new String(message.getHead()).trim());
	    }

        return message;
    }
}
