/*
 * Tests ClientVerifyTool.verifySignatures on PDFs with two RSA signature fields, checking the
 * status codes and per-signature messages that come back as JSON in the channel message body. The
 * @BeforeClass method builds the shared key set and the twice-signed bytes that the first two
 * tests read. verify() wraps every call: it parses the body into VerifyResult and checks that the
 * body's status code matches the envelope's. The cases cover a valid document with and without
 * signer certificates, refusals for unsigned, incrementally changed, byte-flipped and
 * foreign-rooted documents, and a null input.
 */
package cn.org.bjca.seal.esspdf.client.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.org.bjca.seal.esspdf.client.message.VerifyMessage;
import cn.org.bjca.seal.esspdf.client.message.VerifyResult;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ChannelMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.utils.JsonMapper;

import java.io.ByteArrayOutputStream;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.PdfTools;
import standin.StandInKeys;

public class ClientVerifyToolTest {
    private static StandInKeys keys;
    private static byte[] signedTwice;

    @BeforeClass
    public static void sign() throws Exception {
        keys = new StandInKeys();
        Certificate[] chain = {keys.rsaCert};
        byte[] once = PdfTools.sign(PdfTools.textPdf("contract"), "rule1", keys.rsa.getPrivate(), chain);
        // The second signature is applied over the already signed bytes, and the test later
        // expects the messages in field order, rule1 first.
        signedTwice = PdfTools.sign(once, "rule2", keys.rsa.getPrivate(), chain);
    }

    /**
     * containCert controls whether each VerifyMessage carries the signer's certificate. Only the
     * given key set's RSA certificate is passed as a trust anchor, so passing a freshly made key
     * set leaves the signing chain unlisted.
     */
    private static VerifyResult verify(boolean containCert, byte[] pdf, StandInKeys root) throws Exception {
        ClientVerifyTool tool = new ClientVerifyTool();
        tool.setContainCert(containCert);
        ChannelMessage message = tool.verifySignatures(pdf, Collections.singletonList(root.rsaCert.getEncoded()));
        VerifyResult result = JsonMapper.nonEmptyMapper().fromJson(new String(message.getBody(), "UTF-8"), VerifyResult.class);
        // Every call also checks that the status code inside the JSON body equals the channel
        // message's own code.
        assertEquals(result.getStatusCode(), message.getStatusCode());
        return result;
    }

    @Test
    public void everySignatureOfAPdfSignedByAListedRootVerifies() throws Exception {
        VerifyResult result = verify(false, signedTwice, keys);
        assertEquals("200", result.getStatusCode());
        List<VerifyMessage> messages = result.getMessage();
        assertEquals(2, messages.size());
        assertEquals("rule1", messages.get(0).getFieldName());
        assertEquals("200", messages.get(1).getStatusCode());
        assertNull(messages.get(0).getSignCerts());

        // With containCert true, the first message's certificate list starts with the Base64 of
        // the signing certificate; with false, the list is null.
        VerifyMessage withCert = verify(true, signedTwice, keys).getMessage().get(0);
        assertEquals(StandInKeys.b64(keys.rsaCert), withCert.getSignCerts()[0]);
    }

    @Test
    public void unsignedModifiedOrForeignRootedPdfsAreRefused() throws Exception {
        assertEquals("6007", verify(false, PdfTools.textPdf("no seal"), keys).getStatusCode());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Append mode (the '\0' version and true) writes an incremental update after the signed
        // bytes, leaving the original bytes in place; the test expects 6011 here, not the 6007 it
        // expects for the flipped byte below.
        PdfStamper stamper = new PdfStamper(new PdfReader(signedTwice), out, '\0', true);
        HashMap<String, String> info = new HashMap<>();
        info.put("Title", "changed after signing");
        stamper.setMoreInfo(info);
        stamper.close();
        assertEquals("6011", verify(false, out.toByteArray(), keys).getStatusCode());

        byte[] altered = signedTwice.clone();
        altered[10] ^= 1; // 签名范围内的一个字节（文件头的二进制注释），签名仍覆盖整个文档
        assertEquals("6007", verify(false, altered, keys).getStatusCode());

        // The document is the same one that verified above, so this refusal comes only from the
        // root not being in the list.
        VerifyResult foreign = verify(false, signedTwice, new StandInKeys());
        assertEquals("6007", foreign.getStatusCode());
        assertNotNull(foreign.getMessage().get(0).getErrInfos());
    }

    @Test
    public void missingInputIsAParameterError() {
        // A null PDF with an empty root list yields the parameter-error code 300.
        assertEquals("300", new ClientVerifyTool().verifySignatures(null, Collections.<byte[]>emptyList()).getStatusCode());
    }
}
