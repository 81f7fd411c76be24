/*
 * Checked exception with an integer error code, read through getErrorNum; the code is 0 unless a
 * constructor sets it.
 */
package cn.org.bjca.mssp.mssg.client;

public class ServerException extends Exception {

    private static final long serialVersionUID = -6315871433485732131L;

    private int errNum = 0;

    public ServerException( int code , String message , Throwable cause ) {
        // For example, code 5 with message "bad" gives the text "errcode=5,message=bad".
        super( "errcode=" + code + ",message=" + message , cause );
        errNum = code;
    }

    public ServerException(int code , Throwable cause ) {

        super( "errcode=" + code + ", " + cause.getMessage() , cause );
        errNum = code;
    }

    public ServerException() {

    }

    public ServerException(int err , String msg ) {
        super( msg );
        errNum = err;
    }

    public int getErrorNum() {
        return errNum;
    }
}
