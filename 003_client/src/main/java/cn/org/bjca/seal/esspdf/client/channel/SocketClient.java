/*
 * Sends one framed request over a TCP socket and reads back one framed reply. A frame is a header,
 * then the body length as bytes, then the body, and the reply is read in that same order using the
 * ClientConstant sizes. The caller sets the timeouts, calls connect, then calls sendMessages once.
 * sendMessages closes the streams and the socket when it finishes, whether it succeeds or throws.
 */
package cn.org.bjca.seal.esspdf.client.channel;

import cn.org.bjca.seal.esspdf.client.ClientConstant;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ChannelMessage;
import cn.org.bjca.seal.esspdf.client.utils.ChannelUtil;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketClient {
    private Socket socket = null;
    private int timeout  = 50000; // 连接超时是50秒
    private int respTimeout = 0; // 读超时，0为不限
    private String ip;
    private int port;

    /**
     * Only creates an unconnected socket; nothing goes over the network until connect is called.
     */
    public SocketClient(String ip, int port) throws Exception{
        socket = new Socket();
        this.ip = ip;
        this.port = port;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setRespTimeout(int respTimeout) {
        this.respTimeout = respTimeout;
    }

    /**
     * The read timeout is applied after connecting, so it governs every later read in
     * sendMessages; with 0 a read waits without limit.
     */
    public void connect() throws Exception {
        socket.connect(new InetSocketAddress(ip, port), timeout);
        socket.setSoTimeout(respTimeout);
    }

    public ChannelMessage sendMessages(ChannelMessage message) throws Exception {

        OutputStream outputStream = null;

        InputStream is = null;
        ChannelMessage messageObj = new ChannelMessage();
        try {
            outputStream = socket.getOutputStream();
            // The write order of header, then length field, then body is the frame layout; flush
            // pushes it out before the blocking reads below.
            outputStream.write(ChannelUtil.byteToByte(message.getHead()));
            outputStream.write(ChannelUtil.intToByte(message.getBodyLength()));
            outputStream.write(message.getBody());
            outputStream.flush();

            is = socket.getInputStream();

            byte[] bb = null;
            int n = 0;
            for (int i = 0; i < 2; i++) {// 2次循环 第一次读报文头 第二次读正文长度
                if (i == 0) {
                    // readFully is used because a single read may return fewer bytes than the
                    // fixed-size field holds.
                    bb = new byte[ClientConstant.HEADER_SIZE];
                    readFully(is, bb);
                    messageObj.setHead(bb);
                } else if (i == 1) {
                    bb = new byte[ClientConstant.CONTEXT_LENGTH_SIZE];
                    readFully(is, bb);
                    n = ChannelUtil.byteToInt(bb);
                    messageObj.setBodyLength(n);
                }
            }
            // A length of zero or less means there is no body, and the method then returns null
            // instead of a message, so callers must handle null.
            if (n > 0) {//读取正文
                // Copies the body in chunks of at most 8192 bytes, never asking for more than is
                // still owed. For example, n = 20000 needs at least three reads (8192, 8192,
                // 3616). A stream that ends early raises EOFException.
                ByteArrayOutputStream bodyOut = new ByteArrayOutputStream(Math.min(n, 8192));
                byte[] buf = new byte[8192];
                int l = 0;// 每次读取的长度
                int p = 0;// 已读取的总长度
                while (p < n) {
                    l = is.read(buf, 0, Math.min(buf.length, n - p));
                    if (l < 0) {
                        throw new EOFException();
                    }
                    bodyOut.write(buf, 0, l);
                    p = l + p;
                }
                messageObj.setBody(bodyOut.toByteArray());
            } else {
                messageObj = null;
            }
            return messageObj;
        } finally {
            if (is != null) {
                is.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Fills buf completely, looping because InputStream.read may return fewer bytes than asked; if
     * the stream ends before the buffer is full it throws EOFException.
     */
    private static void readFully(InputStream is, byte[] buf) throws Exception {
        int p = 0;
        while (p < buf.length) {
            int l = is.read(buf, p, buf.length - p);
            if (l < 0) {
                throw new EOFException();
            }
            p += l;
        }
    }

}
