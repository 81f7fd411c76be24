/*
 * Checked exception that BaseMSSGClient.execute throws for an invalid request, a missing URL,
 * transport errors or a null reply.
 */
package cn.org.bjca.mssp.mssg.client;

public class ClientException extends Exception{


	private static final long serialVersionUID = 6450962273963315437L;

	public ClientException() {
	}

	public ClientException(String message, Throwable cause) {
		super(message, cause);
	}

	public ClientException(String message) {
		super(message);
	}

	public ClientException(Throwable cause) {
		super(cause);
	}

}
