/*
 * Holds one exchange frame: the head bytes, the body and its length. After parsing it also holds
 * the status code, the cloud reply and the per-file client-sign results. setBody keeps bodyLength
 * in step with the body, but calling setBodyLength directly can make the two differ. getStatusInfo
 * picks its text from whichever source is present.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import cn.org.bjca.seal.esspdf.platform.sdk.utils.ErrorCodeSingle;

import java.util.List;

/**
 * 通讯消息：报文头、正文长度、正文，以及解析出的状态与云端应答
 */
public class ChannelMessage {
    private byte[] head;
    private int bodyLength;
    private byte[] body;
    private String statusCode;
    private CloudRespMessage cloudRespMessage;
    private List<ClientSignBean> clientSignList;

    public ChannelMessage() {
    }

    public ChannelMessage(byte[] body) {
        setBody(body);
    }

    public byte[] getHead() {
        return head;
    }

    public void setHead(byte[] head) {
        this.head = head;
    }

    public int getBodyLength() {
        return bodyLength;
    }

    public void setBodyLength(int bodyLength) {
        this.bodyLength = bodyLength;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * 同时更新正文长度
     */
    public void setBody(byte[] body) {
        this.body = body;
        // A null body gives a length of 0. A 7-byte body gives 7.
        this.bodyLength = body == null ? 0 : body.length;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * 有云端应答时取其描述，否则按状态码查错误码表
     */
    public String getStatusInfo() {
        // Whenever a cloud reply is attached, statusCode is ignored here, even if it has been set.
        if (cloudRespMessage != null) {
            return cloudRespMessage.getStatusInfo();
        }
        // With no cloud reply, a null statusCode is passed to the error-code table unchanged.
        return ErrorCodeSingle.getInstance().getErrorCodeInfo(statusCode);
    }

    public CloudRespMessage getCloudRespMessage() {
        return cloudRespMessage;
    }

    public void setCloudRespMessage(CloudRespMessage cloudRespMessage) {
        this.cloudRespMessage = cloudRespMessage;
    }

    public List<ClientSignBean> getClientSignList() {
        return clientSignList;
    }

    public void setClientSignList(List<ClientSignBean> clientSignList) {
        this.clientSignList = clientSignList;
    }
}
