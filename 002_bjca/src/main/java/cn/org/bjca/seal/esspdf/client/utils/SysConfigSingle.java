/*
 * Loads sysconfig.properties from the classpath on the first getInstance call and serves its
 * values by key. If the resource is missing, that call throws and instance stays null, so the next
 * call tries to load it again.
 */
package cn.org.bjca.seal.esspdf.client.utils;

import java.io.InputStream;
import java.util.Properties;

/**
 * 系统配置，读取 classpath 下的 sysconfig.properties
 */
public class SysConfigSingle {
    private static SysConfigSingle instance;
    private final Properties config = new Properties();

    private SysConfigSingle() throws Exception {
        try (InputStream in = SysConfigSingle.class.getClassLoader().getResourceAsStream("sysconfig.properties")) {
            if (in == null) {
                throw new Exception("sysconfig.properties not found");
            }
            config.load(in);
        }
    }

    public static synchronized SysConfigSingle getInstance() throws Exception {
        if (instance == null) {
            instance = new SysConfigSingle();
        }
        return instance;
    }

    public String getSysConfigInfo(String key) {
        // Returns null for any key that is not in the file.
        return config.getProperty(key);
    }
}
