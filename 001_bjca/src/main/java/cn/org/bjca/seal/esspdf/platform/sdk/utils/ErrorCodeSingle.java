/*
 * Lazily created singleton that reads errorcode.properties from the classpath as UTF-8 once, then
 * maps error codes to their descriptions.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.utils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 错误码与描述的对照表，读取 classpath 下的 errorcode.properties
 */
public class ErrorCodeSingle {
    private static ErrorCodeSingle instance;
    private final Properties codes = new Properties();

    private ErrorCodeSingle() {
        try (InputStream in = ErrorCodeSingle.class.getClassLoader().getResourceAsStream("errorcode.properties")) {
            // A missing resource leaves the table empty, so every lookup returns null rather than
            // failing.
            if (in != null) {
                codes.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Load errors are printed and swallowed, leaving whatever entries were read before the
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized ErrorCodeSingle getInstance() {
        if (instance == null) {
            instance = new ErrorCodeSingle();
        }
        return instance;
    }

    /**
     * 未知错误码返回 null
     */
    public String getErrorCodeInfo(String code) {
        return code == null ? null : codes.getProperty(code);
    }
}
