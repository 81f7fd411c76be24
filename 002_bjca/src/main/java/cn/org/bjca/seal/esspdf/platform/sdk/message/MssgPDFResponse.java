/*
 * Serializable reply for a multi-file signing group: the group id, one ServerDigestMessage per
 * file, and an extension map with Object values.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 封装返回多文件信息
 *
 */
public class MssgPDFResponse implements Serializable {

	private static final long serialVersionUID = -8401858263175125484L;

	private String signGroupId;

	/**
	 * Starts empty, so a response with no files yields an empty list rather than null unless the
	 * setter replaces it.
	 */
	private List<ServerDigestMessage> clientSignResMessages = new ArrayList<ServerDigestMessage>();

	private Map<String, Object> extendMap;

	public String getSignGroupId() {
		return signGroupId;
	}

	public void setSignGroupId(String signGroupId) {
		this.signGroupId = signGroupId;
	}

	public List<ServerDigestMessage> getClientSignResMessages() {
		return clientSignResMessages;
	}

	public void setClientSignResMessages(List<ServerDigestMessage> clientSignResMessages) {
		this.clientSignResMessages = clientSignResMessages;
	}

	/**
	 * Null until set.
	 */
	public Map<String, Object> getExtendMap() {
		return extendMap;
	}

	public void setExtendMap(Map<String, Object> extendMap) {
		this.extendMap = extendMap;
	}
}
