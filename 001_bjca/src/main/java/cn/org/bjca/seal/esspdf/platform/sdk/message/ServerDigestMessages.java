/*
 * Serializable container for a list of digest messages.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**<code>ServerDigestMessages</code>
 *
 * 说明:            签名摘要
 */
public class ServerDigestMessages implements Serializable{

	private static final long serialVersionUID = -187768061475849698L;
	
	/**
	 * The list starts empty and the getter returns this same list, so callers can add to it in
	 * place; the setter replaces it wholesale.
	 */
	private List<ServerDigestMessage> digestMessages = new ArrayList<ServerDigestMessage>();

	public List<ServerDigestMessage> getDigestMessages() {
		return digestMessages;
	}

	public void setDigestMessages(List<ServerDigestMessage> digestMessages) {
		this.digestMessages = digestMessages;
	}
}
