/*
 * Runs SignClientCommandTool.main against the shared local server and checks what each command
 * writes to its output file or prints. The arguments are host, port and appID, then the command
 * and its parameters, and last the output file path. main here captures the printed text; run also
 * builds the argument list and reads the output file back.
 */
package cn.org.bjca.mssp.mssg.client.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.org.bjca.mssp.mssg.client.MSSGClientMulTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInKeys;
import standin.StandInServer;

public class SignClientCommandToolTest {
    private static String port;
    private static String cert;

    @BeforeClass
    public static void start() throws Exception {
        StandInServer server = StandInServer.shared();
        port = String.valueOf(server.port);
        cert = StandInKeys.b64(server.keys.sm2Cert);
    }

    private static String run(String... args) throws Exception {
        File out = File.createTempFile("sign-tool", ".out");
        out.delete();
        String[] all = new String[args.length + 4];
        all[0] = "127.0.0.1";
        all[1] = port;
        all[2] = "app1";
        System.arraycopy(args, 0, all, 3, args.length);
        all[all.length - 1] = out.getPath();
        main(all);
        return out.exists() ? new String(Files.readAllBytes(out.toPath()), "UTF-8") : null;
    }

    /**
     * Captures what the tool prints to System.out and restores the stream in a finally block, so a
     * throwing command does not leave output redirected.
     */
    private static String main(String[] args) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            SignClientCommandTool.main(args);
        } finally {
            System.setOut(stdout);
        }
        return printed.toString("UTF-8");
    }

    @Test
    public void eachCommandWritesItsOutputFile() throws Exception {
        // GENRANDOM 16 writes uppercase hex of 1 to 32 digits.
        assertTrue(run("GENRANDOM", "16").matches("[0-9A-F]{1,32}"));
        assertTrue(run("VERIFYCERT", cert).contains("\"verifyResult\":true"));
        // SIGNDATA takes the plain text itself, and the written Base64 signature must verify over
        // its UTF-8 bytes.
        String signature = run("SIGNDATA", "签名原文", "key1", cert);
        assertTrue(MSSGClientMulTest.sm2Verifies(cert, "签名原文".getBytes("UTF-8"), signature));
        // VERIFYSIGN instead takes the plain data as Base64 and writes true or false.
        String plain = Base64.getEncoder().encodeToString("签名原文".getBytes("UTF-8"));
        assertEquals("true", run("VERIFYSIGN", plain, signature, cert));
        assertEquals("false", run("VERIFYSIGN", Base64.getEncoder().encodeToString(new byte[]{1}), signature, cert));
    }

    @Test
    public void anEmptyArgumentPrintsAParameterErrorAndWritesNothing() throws Exception {
        // A fresh temp directory ensures the output file does not exist beforehand; an empty
        // parameter prints 300 参数错误 and creates no file.
        File out = new File(Files.createTempDirectory("sign-tool").toFile(), "none.out");
        String printed = main(new String[]{"127.0.0.1", port, "app1", "VERIFYCERT", "", out.getPath()});
        assertEquals("300 参数错误", printed.trim());
        assertFalse(out.exists());
        assertEquals("300 参数错误", main(new String[]{"127.0.0.1", port, "app1", "GENRANDOM", "", out.getPath()}).trim());
    }

    @Test
    public void anUnknownTypeIsRefused() throws Exception {
        try {
            // An unknown command makes main throw reqType error instead of printing a status.
            main(new String[]{"127.0.0.1", port, "app1", "SIGNHASH", "x", "y"});
            fail();
        } catch (Exception e) {
            assertEquals("reqType error", e.getMessage());
        }
    }
}
