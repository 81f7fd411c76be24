package cn.org.bjca.mssp.mssg.client;

/**
 * Checked exception, so callers must catch or declare it. The constructors only forward to
 * Exception's.
 */
public class MSSGClientException extends Exception{


	private static final long serialVersionUID = 6450962273963315437L;

	public MSSGClientException() {
	}

	public MSSGClientException(String message, Throwable cause) {
		super(message, cause);
	}

	public MSSGClientException(String message) {
		super(message);
	}

	public MSSGClientException(Throwable cause) {
		super(cause);
	}

}
