/*
 * Builds one process-wide map from IP to port out of "ip:port" strings on the first getInstance
 * call. Later calls return the same object and ignore their arguments. The map is a
 * ConcurrentHashMap, so other threads can put addresses back into it while it is being read.
 */
package cn.org.bjca.seal.esspdf.client.commons;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 集群服务地址表（ip -> port），首次调用时由 "ip:port" 列表建立
 */
public class InetAddressSingle {
    private static InetAddressSingle instance;
    private final Map<String, Integer> addressMap = new ConcurrentHashMap<>();

    private InetAddressSingle(String... inetAddress) {
        for (String address : inetAddress) {
            String[] ipPort = address.split(":");
            // Strings that do not split into exactly two parts are skipped, such as "host" or
            // "a:b:c". A non-numeric port makes Integer.valueOf throw NumberFormatException. A
            // repeated IP keeps the last port.
            if (ipPort.length == 2) {
                addressMap.put(ipPort[0], Integer.valueOf(ipPort[1]));
            }
        }
    }

    public static synchronized InetAddressSingle getInstance(String... inetAddress) {
        if (instance == null) {
            instance = new InetAddressSingle(inetAddress);
        }
        return instance;
    }

    public Map<String, Integer> getAddressMap() {
        return addressMap;
    }
}
