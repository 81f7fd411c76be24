/*
 * Checks SocketClient's framing and its response timeout against a peer that accepts one
 * connection on a free port. The peer reads a 1024-byte head, a four-byte big-endian length and
 * that many body bytes. It then either replies with a zero-padded "200" head and the upper-cased
 * body, or stays silent for 3 seconds before closing.
 */
package cn.org.bjca.seal.esspdf.client.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cn.org.bjca.seal.esspdf.platform.sdk.message.ChannelMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.junit.Test;

public class SocketClientTest {

    /** 对端读一帧，reply 为真时回一帧：报文头 "200"，正文为收到正文的大写 */
    private static ServerSocket peer(boolean reply) throws Exception {
        // Port 0 makes the system pick a free port, which the tests read back with getLocalPort.
        ServerSocket server = new ServerSocket(0);
        Thread t = new Thread(() -> {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                // The peer assumes 1024-byte heads. With a different head size, the readInt would
                // take the wrong bytes as the body length.
                byte[] head = new byte[1024];
                in.readFully(head);
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                if (reply) {
                    DataOutputStream out = new DataOutputStream(s.getOutputStream());
                    out.write(Arrays.copyOf("200".getBytes(), 1024));
                    byte[] upper = new String(body, "UTF-8").toUpperCase().getBytes("UTF-8");
                    out.writeInt(upper.length);
                    out.write(upper);
                    out.flush();
                } else {
                    Thread.sleep(3000);
                }
            } catch (Exception ignored) {
            }
        });
        // A daemon thread, so a peer still sleeping does not keep the JVM running after the tests
        // end.
        t.setDaemon(true);
        t.start();
        return server;
    }

    @Test
    public void oneFramedExchangeWithAPeer() throws Exception {
        try (ServerSocket server = peer(true)) {
            SocketClient client = new SocketClient("127.0.0.1", server.getLocalPort());
            client.setTimeout(2000);
            client.connect();
            ChannelMessage request = new ChannelMessage("seal me".getBytes("UTF-8"));
            request.setHead("{\"type\":\"1\"}".getBytes("UTF-8"));
            ChannelMessage response = client.sendMessages(request);
            // The head arrives zero-padded to 1024 bytes. trim strips the trailing NUL characters,
            // leaving "200".
            assertEquals("200", new String(response.getHead(), "UTF-8").trim());
            // "SEAL ME" is 7 UTF-8 bytes, and the length must match the peer's length field.
            assertEquals(7, response.getBodyLength());
            assertArrayEquals("SEAL ME".getBytes("UTF-8"), response.getBody());
        }
    }

    @Test
    public void aSilentPeerTimesOutAfterTheResponseTimeout() throws Exception {
        try (ServerSocket server = peer(false)) {
            SocketClient client = new SocketClient("127.0.0.1", server.getLocalPort());
            client.setRespTimeout(300);
            client.connect();
            ChannelMessage request = new ChannelMessage(new byte[]{1});
            request.setHead(new byte[]{'1'});
            long start = System.currentTimeMillis();
            try {
                client.sendMessages(request);
                fail();
            } catch (SocketTimeoutException expected) {
                // Failing in under 2500 ms shows that the 300 ms response timeout, not the peer's
                // 3000 ms sleep and close, ended the wait.
                assertEquals(true, System.currentTimeMillis() - start < 2500);
            }
        }
    }
}
