/*
 * Runs ESSPDFClientCommandTool.main with host, port, request type, Base64-encoded JSON request,
 * input path and output path, then inspects the output file. Signed output PDFs are verified
 * against the server's RSA certificate. The digest list from type 108 is fed to type 199, which
 * signs it. Types 103 and 104, and refused input, write no file. Type 107 must throw "reqType
 * error".
 */
package cn.org.bjca.seal.esspdf.client.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import com.itextpdf.text.pdf.PdfReader;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.PdfTools;
import standin.StandInServer;

public class ESSPDFClientCommandToolTest {
    private static StandInServer server;
    private static File dir;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInServer.shared();
        // One temporary directory is shared by all tests. File names depend only on the type, so a
        // second run of the same type reuses the same paths.
        dir = Files.createTempDirectory("essp-tool").toFile();
    }

    /** 以 Base64 请求 JSON 运行一个类型，返回输出文件（未写出时不存在） */
    private static File run(String type, String json, byte[] input) throws Exception {
        File in = new File(dir, type + ".in");
        // The input bytes are written to disk because the tool takes file paths, not byte arrays.
        Files.write(in.toPath(), input);
        File out = new File(dir, type + ".out");
        ESSPDFClientCommandTool.main(new String[]{"127.0.0.1", String.valueOf(server.port), type,
                Base64.getEncoder().encodeToString(json.getBytes("UTF-8")), in.getPath(), out.getPath()});
        return out;
    }

    private static byte[] signedPdf(File out) throws Exception {
        byte[] pdf = Files.readAllBytes(out.toPath());
        assertEquals("200", PdfTools.verify(pdf, server.keys.rsaCert));
        return pdf;
    }

    @Test
    public void type105StacksEachSealOnTheLast() throws Exception {
        byte[] pdf = signedPdf(run("105", "[{\"ruleNum\":\"R1\"},{\"ruleNum\":\"R2\"}]", PdfTools.textPdf("two seals")));
        assertEquals(2, new PdfReader(pdf).getAcroFields().getSignatureNames().size());
        // The first output is deleted so the exists() check that follows reflects only the second
        // run. In that run, the empty second rule number means no file is written.
        new File(dir, "105.out").delete();
        assertFalse(run("105", "[{\"ruleNum\":\"R1\"},{\"ruleNum\":\"\"}]", PdfTools.textPdf("x")).exists());
    }

    @Test
    public void dataAndWordTypesWriteSignedPdfs() throws Exception {
        signedPdf(run("106", "{\"templateNum\":\"T1\"}", "generated".getBytes("UTF-8")));
        signedPdf(run("110", "{\"ruleNum\":\"R1\"}", "from word".getBytes("UTF-8")));
    }

    @Test
    public void digestListFrom108IsSignedBy199() throws Exception {
        String req = "{\"signCert\":\"c\",\"sealImg\":\"i\",\"clientSignMessages\":[{\"ruleNum\":\"C1\",\"fileUniqueId\":\"f1\"}]}";
        File digests = run("108", req, PdfTools.textPdf("client sign"));
        assertTrue(new String(Files.readAllBytes(digests.toPath()), "UTF-8").contains("\"fileUniqueId\":\"f1\""));
        // The digest file written by type 108 becomes the input file for type 199.
        signedPdf(run("199", "{}", Files.readAllBytes(digests.toPath())));
    }

    @Test
    public void types103And104DoNothingAndOthersAreRefused() throws Exception {
        assertFalse(run("103", "{}", new byte[]{1}).exists());
        assertFalse(run("104", "{}", new byte[]{1}).exists());
        try {
            run("107", "{}", new byte[]{1});
            fail();
        } catch (Exception e) {
            assertEquals("reqType error", e.getMessage());
        }
    }
}
