/*
 * Orders ServerDigestMessage objects by ascending num, returning -1, 0 or 1.
 */
package cn.org.bjca.seal.esspdf.client.comparator;

import cn.org.bjca.seal.esspdf.platform.sdk.message.ServerDigestMessage;

import java.util.Comparator;

/**
 * 按 num 升序排序的比较器
 */
public class ServerDigestMessageComparator implements Comparator<ServerDigestMessage> {
	/**
	 * 比较函数
	 *
	 * @param serverDigestMessage1
	 * @param serverDigestMessage2
	 */
	public int compare(ServerDigestMessage serverDigestMessage1, ServerDigestMessage serverDigestMessage2) {
		// Explicit comparisons instead of subtraction mean opposite-sign values cannot overflow
		// the result.
		if (serverDigestMessage1.getNum() > serverDigestMessage2.getNum()) {
			return 1;
		} else if (serverDigestMessage1.getNum() < serverDigestMessage2.getNum()) {
			return -1;
		} else {
			return 0;
		}
	}
}
