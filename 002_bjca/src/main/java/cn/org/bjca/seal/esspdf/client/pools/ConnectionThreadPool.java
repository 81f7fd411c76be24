/*
 * A daemon thread keeps trying a TCP connection to one address. Each attempt may wait up to 5000
 * ms, and each failure is followed by another 5000 ms sleep. On the first success it puts the
 * address back into the shared InetAddressSingle map and ends. An interrupt during the sleep also
 * ends it.
 */
package cn.org.bjca.seal.esspdf.client.pools;

import cn.org.bjca.seal.esspdf.client.commons.InetAddressSingle;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 连接失败的服务地址重试线程：能连通后放回 InetAddressSingle 的地址表
 */
public class ConnectionThreadPool extends Thread {
    private static final int RETRY_INTERVAL = 5000;
    private final String ip;
    private final int port;

    public ConnectionThreadPool(String ip, int port) {
        this.ip = ip;
        this.port = port;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(ip, port), RETRY_INTERVAL);
                // The "" argument only matters if no instance exists yet. In that case it splits
                // into a single part, so the new map starts empty.
                InetAddressSingle.getInstance("").getAddressMap().put(ip, port);
                return;
            } catch (Exception ex) {
                try {
                    Thread.sleep(RETRY_INTERVAL);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
