/*
 * connect prepares an MSSGPHttpClient for a fixed or randomly chosen address. tcpTransport wraps
 * the JSON request and byte payload in an MSSGPRequest, sends it, and maps the MSSGPResponse back
 * into a ChannelMessage. Status comes from the response return code, overridden by the statusCode
 * of an embedded cloud response when present. The size-limit checks and GBK-to-UTF-8 conversion
 * match those of BaseClientTool.
 */
package cn.org.bjca.seal.esspdf.client.tools;

import cn.org.bjca.seal.esspdf.client.ClientConstant;
import cn.org.bjca.seal.esspdf.client.ErrorCode;
import cn.org.bjca.seal.esspdf.client.channel.MSSGPHttpClient;
import cn.org.bjca.seal.esspdf.client.commons.InetAddressSingle;
import cn.org.bjca.seal.esspdf.client.pools.ConnectionThreadPool;
import cn.org.bjca.seal.esspdf.client.utils.ClientUtil;
import cn.org.bjca.seal.esspdf.client.utils.SysConfigSingle;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ChannelMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.CloudRespMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.MSSGPRequest;
import cn.org.bjca.seal.esspdf.platform.sdk.message.MSSGPResponse;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ReqMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.utils.JsonMapper;

import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BaseHttpClientTool {

    /**
     * connect replaces this on every transport, so the initial instance is never used for sending.
     */
    MSSGPHttpClient client = new MSSGPHttpClient();
    int timeout = 0;
    int respTimeout = 0;

    String protocol;
    String ip;
    int port;
    boolean isConnections = false;

    void connect() throws Exception {
        if (isConnections) {
            connectFlag:
            while (true) {
                // Keys are copied into a list so one can be picked by random index. An empty map
                // makes nextInt throw IllegalArgumentException, which tcpTransport reports as a
                // connection error.
                Map<String, Integer> addressMap = InetAddressSingle.getInstance("").getAddressMap();
                List<String> listKey = new ArrayList<>();
                Iterator<String> it = addressMap.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    listKey.add(key);
                }
                int index = new Random().nextInt(listKey.size());
                String serverIp = listKey.get(index);
                int serverPort = addressMap.get(listKey.get(index));
                try {
                    client = new MSSGPHttpClient();
                    if (timeout > 0)
                        client.setTimeout(timeout);
                    if (respTimeout > 0)
                        client.setRespTimeout(respTimeout);
                    // init builds the client without contacting the server, so network failures
                    // surface in send rather than here. Host and port come from the first init in
                    // the process, because MSSGPHttpClient keeps them in static state.
                    client.init(serverIp, serverPort);
                    break connectFlag;
                } catch (Exception ex) {
                    // One candidate left means no fallback, so the error is rethrown. Otherwise
                    // the address is removed from the map and handed to ConnectionThreadPool, and
                    // the loop picks again.
                    if (listKey.size() == 1) {
                        throw new Exception(ex);
                    }
                    System.out.println("******Server connection error,ip is " + serverIp + ", port is " + serverPort);
                    // 移除连接失败的服务地址
                    addressMap.remove(serverIp);
                    new ConnectionThreadPool(serverIp, serverPort).start();
                }
            }
        } else {
            client = new MSSGPHttpClient();
            if (timeout > 0)
                client.setTimeout(timeout);
            if (respTimeout > 0)
                client.setRespTimeout(respTimeout);
            client.init(this.ip, this.port);
        }
    }

    /**
     * Returns CONNECT_ERROR status if connect fails and "408" on a socket timeout; other
     * exceptions from send propagate.
     */
    ChannelMessage tcpTransport(ReqMessage reqMessage, byte[] paramBty) throws Exception {
        ChannelMessage message = new ChannelMessage();
        try {
            connect();
        } catch (Exception ex) {
            ex.printStackTrace();
            message.setStatusCode(ErrorCode.CONNECT_ERROR);
            return message;
        }
        try {
            JsonMapper mapper = JsonMapper.nonEmptyMapper();
            String headJson = mapper.toJson(reqMessage);
            // This message is returned with "408" or "500" unless a reply replaces it.
            message = new ChannelMessage(paramBty);
            message.setHead(headJson.getBytes(ClientConstant.CODING));

            MSSGPRequest request = new MSSGPRequest();
            // The same JSON travels inside the request as the "requestMessage" item, next to the
            // type, with paramBty as the PDF part.
            request.getReqMessage().setType(reqMessage.getType());
            request.getReqMessage().putReqDateItem("requestMessage", headJson);
            request.setPdfBty(paramBty);

            MSSGPResponse response = client.send(request);
            if (response != null) {
                message = new ChannelMessage();
                // Head and status both start as the return code in text form.
                message.setHead((response.getResMessage().getRetCode() + "").getBytes());
                message.setStatusCode(response.getResMessage().getRetCode() + "");
                message.setBody(response.getPdfBytes());
                // A non-empty "responseMessage" item is parsed as CloudRespMessage, and its
                // non-empty statusCode replaces the return code. For example, retCode 200 with a
                // cloud statusCode of "500" yields status "500".
                String resJson = response.getResMessage().getResDateItem("responseMessage");
                if (resJson != null && !"".equals(resJson)) {
                    message.setCloudRespMessage(mapper.fromJson(response.getResMessage().getResDateItem("responseMessage"), CloudRespMessage.class));
                    if (message.getCloudRespMessage().getStatusCode() != null && !"".equals(message.getCloudRespMessage().getStatusCode()))
                        message.setStatusCode(message.getCloudRespMessage().getStatusCode());
                }
            } else {
                message.setStatusCode("500");
            }
        } catch (SocketTimeoutException ex) {
            ex.printStackTrace();
            message.setStatusCode("408");
        }
        return message;
    }

    /**
     * 文件大小限制
     */
    boolean checkMaxFileSizeLimit(byte[] fileBty) throws Exception {
        SysConfigSingle single = SysConfigSingle.getInstance();
        String maxFileSize = single.getSysConfigInfo("maxFileSize");
        float fileSize = Float.parseFloat(maxFileSize);

        BigDecimal filesize = new BigDecimal(fileBty.length);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float currSize = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();

        if (fileSize < currSize) {
            return true;
        }
        return false;
    }

    /**
     * 条码大小限制
     */
    boolean checkBarcodeSizeLimit(String contents) throws Exception {
        SysConfigSingle single = SysConfigSingle.getInstance();
        String barcodeMaxSize = single.getSysConfigInfo("barcodeMaxSize");
        int maxSize = Integer.parseInt(barcodeMaxSize);
        if (maxSize < contents.length()) {
            return true;
        }
        return false;
    }

    /**
     * 通用文本域大小限制
     */
    boolean checkCommonsStringSizeLimit(String... params) throws Exception {
        SysConfigSingle single = SysConfigSingle.getInstance();
        String commonsMaxStringSize = single.getSysConfigInfo("commonsMaxStringSize");
        int maxSize = Integer.parseInt(commonsMaxStringSize);
        for (String param : params) {
            if (maxSize < param.length()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通用数字域大小限制
     */
    boolean checkCommonsNumSizeLimit(String... params) throws Exception {
        SysConfigSingle single = SysConfigSingle.getInstance();
        String commonsMaxNumSize = single.getSysConfigInfo("commonsMaxNumSize");
        int maxSize = Integer.parseInt(commonsMaxNumSize);
        for (String param : params) {
            if (maxSize < param.length()) {
                return true;
            }
        }
        return false;
    }

    /**
     * GBK格式的字byte节转换为UTF-8byte节
     */
    public byte[] gbkConvertToUTF8(byte[] gbkBty) throws Exception {
        String gbkStr = new String(gbkBty, "GBK");
        String codingTyp = getCodingType(gbkStr);
        if (ClientUtil.isNotBlank(codingTyp)) {
            gbkStr = gbkStr.replaceAll(codingTyp, "encoding=\"UTF-8\"");
        }
        int length = gbkStr.length();
        byte[] utfBytes = new byte[3 * length];
        int k = 0;
        for (int i = 0; i < length; i++) {
            int m = gbkStr.charAt(i);
            if (m < 128 && m >= 0) {
                utfBytes[k++] = (byte) m;
                continue;
            }
            if (m < 0x800) {
                utfBytes[k++] = (byte) (0xc0 | m >> 6);
                utfBytes[k++] = (byte) (0x80 | (m & 0x3f));
                continue;
            }
            utfBytes[k++] = (byte) (0xe0 | m >> 12);
            utfBytes[k++] = (byte) (0x80 | (m >> 6 & 0x3f));
            utfBytes[k++] = (byte) (0x80 | (m & 0x3f));
        }
        // Trims the three-bytes-per-char buffer to the k bytes actually written.
        if (k < utfBytes.length) {
            byte[] tmp = new byte[k];
            System.arraycopy(utfBytes, 0, tmp, 0, k);
            return tmp;
        }
        return utfBytes;
    }

    /**
     * Only the first matching spelling is chosen, though replaceAll then changes every occurrence
     * of it.
     */
    private String getCodingType(String gbkStr) {
        if (gbkStr.contains("encoding=\"gbk\"")) {
            return "encoding=\"gbk\"";
        }
        if (gbkStr.contains("encoding=\"GBK\"")) {
            return "encoding=\"GBK\"";
        }
        if (gbkStr.contains("encoding=\"gb2312\"")) {
            return "encoding=\"gb2312\"";
        }
        if (gbkStr.contains("encoding=\"GB2312\"")) {
            return "encoding=\"GB2312\"";
        }
        return null;
    }
}
