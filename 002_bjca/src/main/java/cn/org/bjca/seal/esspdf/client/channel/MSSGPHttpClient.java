/*
 * Sends requests over HTTP as multipart POSTs and parses the framed reply. The static initConn
 * builds one pooled connection manager, target host and default request config, which every
 * instance shares. init then builds this instance's client from that shared builder, so init must
 * run before send. send packs the JSON request message and optional PDF and XML bytes into parts
 * and posts them to the fixed service path. A 200 reply is split into a JSON header and trailing
 * file bytes; any other status becomes a return code on the response.
 */
package cn.org.bjca.seal.esspdf.client.channel;

import cn.org.bjca.mssp.mssg.base.MSSGResponse;
import cn.org.bjca.seal.esspdf.platform.sdk.CommonClientConstant;
import cn.org.bjca.seal.esspdf.platform.sdk.message.MSSGPRequest;
import cn.org.bjca.seal.esspdf.platform.sdk.message.MSSGPResponse;
import cn.org.bjca.seal.esspdf.platform.sdk.utils.JsonMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MIME;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

public class MSSGPHttpClient {

    /**
     * Static pool state is created once by initConn, so the first caller's host and timeouts stay
     * in force for the life of the class.
     */
    private static PoolingHttpClientConnectionManager connectionManager = null;
    private static HttpClientBuilder httpBuilder = null;

    //最大连接数
    private static int MAXCONNECTION = 20;
    //每个路由最大连接数
    private static int DEFAULTMAXCONNECTION = 10;

    private CloseableHttpClient httpclient;

    private static HttpHost httpHost;

    private static RequestConfig defaultRequestConfig;

    /**
     * Both default to 180000 ms, or three minutes. They only reach the shared request config if
     * set before the first init in the process, since initConn runs once.
     */
    private int timeout = 180000;
    private int respTimeout = 180000;

    /**
     * The null check on httpBuilder means only the first call's ip, port and timeouts are used,
     * and later calls change nothing. timeout feeds both the connect and socket read timeouts,
     * while respTimeout bounds the wait to lease a connection from the pool.
     */
    public static void initConn(String ip, int port, int timeout, int respTimeout) {
        if (httpBuilder == null) {
            defaultRequestConfig = RequestConfig.custom()
                    .setConnectTimeout(timeout)
                    .setConnectionRequestTimeout(respTimeout)
                    .setSocketTimeout(timeout)
                    .build();
            httpHost = new HttpHost(ip, port);

            connectionManager = new PoolingHttpClientConnectionManager();
            // 设置最大连接数
            connectionManager.setMaxTotal(MAXCONNECTION);
            // 设置每个路由的默认最大连接数
            connectionManager.setDefaultMaxPerRoute(DEFAULTMAXCONNECTION);
            // 设置目标主机的最大连接数
            connectionManager.setMaxPerRoute(new HttpRoute(httpHost), 20);

            httpBuilder = HttpClients.custom();
            httpBuilder.setConnectionManager(connectionManager);
        }
    }

    public void init(String ip, int port) {
        if (httpBuilder == null)
            initConn(ip, port, timeout, respTimeout);
        // Each call builds a new client over the same shared connection manager.
        httpclient = httpBuilder.build();
    }


    public MSSGPResponse send(MSSGPRequest request) throws ClientProtocolException, IOException {
        MSSGPResponse response = new MSSGPResponse();

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        ContentType TEXT_PLAIN_UTF8 = ContentType.create("text/plain", MIME.UTF8_CHARSET);
        // Parts are only added when present: a null message and null or empty PDF or XML arrays
        // are left out of the body.
        if (request.getReqMessage() != null) {
            builder.addPart(MSSGPRequest.RequestPart.REQUESTMESSAGE.toString(), new StringBody(JsonMapper.getAlwaysObjMapper().writeValueAsString(request.getReqMessage()), TEXT_PLAIN_UTF8));
        }

        if (request.getPdfBty() != null && request.getPdfBty().length > 0) {
            builder.addPart(MSSGPRequest.RequestPart.PDFFILE.toString(), new ByteArrayBody(request.getPdfBty(), ""));

        }
        if (request.getXmlBty() != null && request.getXmlBty().length > 0) {
            builder.addPart(MSSGPRequest.RequestPart.XMLFILE.toString(), new ByteArrayBody(request.getXmlBty() , ""));

        }
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        HttpPost httpPost = new HttpPost(CommonClientConstant.SERVICE_TYPE_MSSGP);

        // Copied so each request gets its own config built from the shared defaults.
        httpPost.setConfig(RequestConfig.copy(defaultRequestConfig).build());

        httpPost.setEntity(builder.build());

        long begin = System.currentTimeMillis();

        CloseableHttpResponse httpResponse = httpclient.execute(httpHost, httpPost);

        try {
            System.out.println("----------------http client send begin------------------------");

            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity resEntity = httpResponse.getEntity();
                // 响应体：4字节头长度 + JSON头 + 文件内容
                byte[] headerLengthBytes = new byte[4];
                InputStream content = resEntity.getContent();
                content.read(headerLengthBytes, 0, 4);
                // The 4 bytes are read as a signed big-endian number, so 00 00 01 00 gives 256. A
                // first byte of 0x80 or above gives a negative length, which the next check
                // rejects. The upper bound is only checked when the server sent a content length,
                // because getContentLength is negative when the length is unknown.
                int headerLength = new BigInteger(headerLengthBytes).intValue();
                long contentLength = resEntity.getContentLength();
                if (headerLength < 0 || (contentLength >= 0 && headerLength > contentLength - 4)) {
                    throw new IOException("Invalid response header length: " + headerLength);
                }
                byte[] resMessage = readHeader(content, headerLength);
                // Whatever follows the header on the stream becomes the PDF bytes.
                byte[] bytes = EntityUtils.toByteArray(resEntity);
                response.setResMessage(JsonMapper.getAlwaysObjMapper().readValue(resMessage, MSSGResponse.class));
                response.setPdfBytes(bytes);
                EntityUtils.consume(resEntity);

            } else {
                response.convertRetCode(httpResponse.getStatusLine().getStatusCode() + "");
            }
            System.out.println("********************http client send运行时间:" + (System.currentTimeMillis() - begin) / 1000.0F + "s");

        } finally {
            // Closing in finally returns the connection to the pool even when parsing throws.
            httpResponse.close();
        }

        return response;
    }

    /**
     * Reads up to length bytes in 8 KB chunks; if the stream ends first, the shorter array read so
     * far is returned.
     */
    private static byte[] readHeader(InputStream in, int length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] buf = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            int n = in.read(buf, 0, Math.min(buf.length, remaining));
            if (n < 0) {
                break;
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getRespTimeout() {
        return respTimeout;
    }

    public void setRespTimeout(int respTimeout) {
        this.respTimeout = respTimeout;
    }

}
