/*
 * Stand-in server (test code, not shipped) for the signing gateway ("/") and the seal server
 * ("/mssgpdf"): one JDK HttpServer on one port. Keys, users, documents and sign jobs live in
 * memory; every value is computed from the request.
 *
 *   java -cp target/test-classes:target/classes:target/lib/* standin.StandInServer PORT CERT_DIR
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInServer {
    private static StandInServer shared;

    public final StandInKeys keys;
    public final int port;
    private final HttpServer http;

    public StandInServer(int port, File certDir) throws Exception {
        keys = new StandInKeys();
        if (certDir != null) {
            keys.write(certDir);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new GatewayHandler(keys));
        http.createContext("/mssgpdf", new SealHandler(keys));
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        this.port = http.getAddress().getPort();
    }

    /** 测试共用的一个实例，监听空闲端口 */
    public static synchronized StandInServer shared() throws Exception {
        if (shared == null) {
            shared = new StandInServer(0, null);
        }
        return shared;
    }

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 1 ? args[1] : "standin-certs");
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, dir);
        System.out.println("stand-in server on 127.0.0.1:" + server.port + ", certificates in " + dir.getAbsolutePath());
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
