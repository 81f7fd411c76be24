/*
 * Static helpers for blank-string checks, whole-file byte reads and writes, and parsing an X.509
 * certificate from bytes.
 */
package cn.org.bjca.seal.esspdf.client.utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 客户端通用工具
 */
public class ClientUtil {

    /**
     * null、空串或只含空白
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static byte[] readFileToByteArray(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /**
     * 上级目录不存在时一并创建
     */
    public static void writeByteArrayToFile(File file, byte[] data) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            // The result of mkdirs is not checked; if the directory still does not exist,
            // Files.write throws.
            parent.mkdirs();
        }
        // With no open options, Files.write creates the file or truncates an existing one before
        // writing.
        Files.write(file.toPath(), data);
    }

    /**
     * DER 或 PEM 编码的证书
     */
    public static X509Certificate readBytesToX509Certificate(byte[] cert) throws Exception {
        // generateCertificate returns a Certificate, and the cast assumes the X.509 factory
        // produced an X509Certificate.
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(cert));
    }
}
