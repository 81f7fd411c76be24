/*
 * Contract-signing client: pdfSign and templateSign validate a ReqMessage and its payload, write a
 * request type into the message and hand both to the inherited tcpTransport. getSignSealStatus
 * sends a status query with an empty body. Input problems come back as a status code on a new
 * ChannelMessage, not as an exception. Constructors choose between the inherited ip/port pair and
 * the shared InetAddressSingle address set, and record the latter choice in isConnections.
 */
package cn.org.bjca.seal.esspdf.client.tools;

import cn.org.bjca.seal.esspdf.client.ErrorCode;
import cn.org.bjca.seal.esspdf.client.commons.InetAddressSingle;
import cn.org.bjca.seal.esspdf.client.utils.ClientUtil;
import cn.org.bjca.seal.esspdf.platform.sdk.CommonClientConstant;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ChannelMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ReqMessage;

/**
 * 电子合同数字签名客户端
 */
public class ContractClientTool extends BaseHttpClientTool {

    /**
     * Sets only the inherited ip and port, so isConnections keeps its inherited value.
     */
    public ContractClientTool(String ip, int port) throws Exception {
        this.ip = ip;
        this.port = port;
    }

    /**
     * Takes "host:port" strings. With two or more, all of them go to the InetAddressSingle
     * singleton and isConnections is set. With exactly one, "host:8000" splits into ip "host" and
     * port 8000. No arguments, or a single string without ':', throws
     * ArrayIndexOutOfBoundsException, and a non-numeric port throws NumberFormatException.
     */
    public ContractClientTool(String... inetAddress) throws Exception {
        if (inetAddress.length > 1) {
            InetAddressSingle.getInstance(inetAddress);
            this.isConnections = true;
        } else {
            String[] dd = inetAddress[0].split(":");
            this.ip = dd[0];
            this.port = Integer.valueOf(dd[1]);
        }
    }


    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setRespTimeout(int respTimeout) {
        this.respTimeout = respTimeout;
    }

    /**
     * 电子合同署名(PDF文件)
     */
    public ChannelMessage pdfSign(ReqMessage reqMessage, byte[] dataBty) throws Exception {
        ChannelMessage message = new ChannelMessage();
        // A blank rule number or an empty or null payload is rejected before the length checks or
        // any network call.
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || dataBty == null || dataBty.length == 0) {
            message.setStatusCode(ErrorCode.PARAMETER_ERROR);
            return message;
        }

        // 公用参数有效性判断
        if (checkCommonsNumSizeLimit(reqMessage.getRuleNum())) {
            message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
            return message;
        }

        // 文件大小超过最大限制
        if (checkMaxFileSizeLimit(dataBty)) {
            message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
            return message;
        }
        // The type is written into the caller's ReqMessage, so this call changes the object that
        // was passed in.
        reqMessage.setType(CommonClientConstant.REQUEST_TYPE_CONTRACTSIGN);
        return tcpTransport(reqMessage, dataBty);
    }

    /**
     * 模板署名接口
     */
    public ChannelMessage templateSign(ReqMessage reqMessage, byte[] dataBty) throws Exception {

        ChannelMessage message = new ChannelMessage();
        if (ClientUtil.isBlank(reqMessage.getRuleNum()) || dataBty == null || dataBty.length == 0) {
            message.setStatusCode(ErrorCode.PARAMETER_ERROR);
            return message;
        }

        // 公用参数有效性判断
        if (checkCommonsNumSizeLimit(reqMessage.getRuleNum())) {
            message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
            return message;
        }

        // 文件大小超过最大限制
        if (checkMaxFileSizeLimit(dataBty)) {
            message.setStatusCode(ErrorCode.HEADPARAM_LENGTH_ERROR);
            return message;
        }
        // Uses the same checks as pdfSign; only the request type differs.
        reqMessage.setType(CommonClientConstant.REQUEST_TYPE_CONTRACTTEMPLATE_SIGN);
        return tcpTransport(reqMessage, dataBty);
    }

    /**
     * 电子合同状态接口
     */
    public ChannelMessage getSignSealStatus(ReqMessage reqMessage) throws Exception {

        ChannelMessage message = new ChannelMessage();

        // The status query skips validation entirely and sends an empty byte array as its payload.
        reqMessage.setType("203");
        return tcpTransport(reqMessage, "".getBytes());
    }
}
