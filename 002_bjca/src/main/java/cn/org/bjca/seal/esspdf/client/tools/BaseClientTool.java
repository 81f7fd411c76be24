/*
 * Opens a SocketClient either to a fixed ip and port or to a randomly chosen entry of an address
 * map. It then sends a JSON request head with a byte payload and turns the reply head into a
 * status code. tcpTransport calls connect itself, so every transport uses a fresh connection. The
 * other helpers compare inputs with limits read from system configuration, returning true when a
 * value is too large, and convert GBK text to UTF-8 bytes.
 */
package cn.org.bjca.seal.esspdf.client.tools;

import cn.org.bjca.seal.esspdf.client.ClientConstant;
import cn.org.bjca.seal.esspdf.client.ErrorCode;
import cn.org.bjca.seal.esspdf.client.channel.SocketClient;
import cn.org.bjca.seal.esspdf.client.commons.InetAddressSingle;
import cn.org.bjca.seal.esspdf.client.pools.ConnectionThreadPool;
import cn.org.bjca.seal.esspdf.client.utils.ClientUtil;
import cn.org.bjca.seal.esspdf.client.utils.SysConfigSingle;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ChannelMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ReqMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.utils.JsonMapper;

import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BaseClientTool {

    SocketClient socketClient;
    /**
     * Zero keeps SocketClient's own timeouts; only positive values are passed on.
     */
    int timeout = 0;
    int respTimeout = 0;

    String ip;
    int port;
    /**
     * When true, connect picks from the address map and ignores ip and port.
     */
    boolean isConnections = false;

    void connect() throws Exception {
        if (isConnections) {
            connectFlag:
            while (true) {
                // Keys are copied into a list so one can be picked by random index. An empty map
                // makes nextInt throw IllegalArgumentException, which leaves the loop.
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
                    socketClient = new SocketClient(serverIp, serverPort);
                    if (timeout > 0)
                        socketClient.setTimeout(timeout);
                    if (respTimeout > 0)
                        socketClient.setRespTimeout(respTimeout);
                    socketClient.connect();
                    break connectFlag;
                } catch (Exception ex) {
                    // With one candidate left there is no fallback, so the error is rethrown.
                    // Otherwise the failed address is removed, handed to ConnectionThreadPool, and
                    // the loop picks again. For example, with two addresses that both fail, the
                    // first is dropped and the second failure throws.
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
            socketClient = new SocketClient(this.ip, this.port);
            if (timeout > 0)
                socketClient.setTimeout(timeout);
            if (respTimeout > 0)
                socketClient.setRespTimeout(respTimeout);
            socketClient.connect();
        }
    }

    /**
     * Returns ErrorCode.CONNECT_ERROR when connect fails and "408" on a socket timeout. Otherwise
     * it returns the reply with its trimmed head as status code; a null reply is returned as null.
     * Other send errors propagate.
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
            message = new ChannelMessage(paramBty);
            message.setHead(headJson.getBytes(ClientConstant.CODING));

            message = socketClient.sendMessages(message);

            if (message != null) {
                // Decoded with the platform default charset; trim removes surrounding whitespace
                // so only the code remains.
                message.setStatusCode(new String(message.getHead()).trim());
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
        if (k < utfBytes.length) {
            byte[] tmp = new byte[k];
            System.arraycopy(utfBytes, 0, tmp, 0, k);
            return tmp;
        }
        return utfBytes;
    }

    /**
     * Tries four exact spellings in this order and returns the first one found; any other spelling
     * leaves the text unchanged.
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
