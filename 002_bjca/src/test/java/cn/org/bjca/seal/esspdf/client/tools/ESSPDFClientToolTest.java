/*
 * Exercises the ESSPDFClientTool calls against the shared local server. It covers cloud-seal
 * signing, documents made from template data or Word text, the upload, status, commit and download
 * cycle, signature verification, the two-step client-sign flow, and rejection of missing or
 * oversized input. The static tool and sample PDF are shared by every test. The server keeps
 * uploaded documents between calls, so a sign ID from one call is usable in later ones.
 * assertSigned and rule are static and package-visible so ContractClientToolTest can reuse them.
 */
package cn.org.bjca.seal.esspdf.client.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.org.bjca.seal.esspdf.platform.sdk.message.ChannelMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ClientSignBean;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ClientSignMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.DocumentInfo;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ReqMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ServerDigestMessage;

import java.util.Arrays;
import java.util.List;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.PdfTools;
import standin.StandInServer;

public class ESSPDFClientToolTest {
    static StandInServer server;
    static byte[] pdf;
    static ESSPDFClientTool tool;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInServer.shared();
        pdf = PdfTools.textPdf("Contract 2026");
        tool = new ESSPDFClientTool("127.0.0.1", server.port);
    }

    /** 状态 200 且 PDF 的签名全部由替身根证书验证通过，返回签名域名 */
    static List<String> assertSigned(ChannelMessage message) throws Exception {
        // Status must be "200", and every signature must verify to the server's RSA certificate.
        // The signature field names are returned so callers can compare them with the rule or
        // template numbers, for example ["R1"] for rule R1.
        assertEquals("200", message.getStatusCode());
        assertEquals("200", PdfTools.verify(message.getBody(), StandInServer.shared().keys.rsaCert));
        return new PdfReader(message.getBody()).getAcroFields().getSignatureNames();
    }

    static ReqMessage rule(String ruleNum) {
        ReqMessage m = new ReqMessage();
        m.setRuleNum(ruleNum);
        return m;
    }

    @Test
    public void cloudSealSigningReturnsSignedPdfs() throws Exception {
        assertEquals(Arrays.asList("R1"), assertSigned(tool.cloudSealPdfSign(rule("R1"), pdf)));
        assertEquals(Arrays.asList("R9"), assertSigned(tool.cloudSealPdfSignTestPerm(rule("R9"), pdf)));
        DocumentInfo doc = new DocumentInfo();
        doc.setDocuName("contract");
        // This signing call takes an app ID, a rule number and the document info as separate
        // arguments instead of inside a ReqMessage.
        assertEquals(Arrays.asList("R2"), assertSigned(tool.cloudSealPdfServerSign("app1", "R2", doc, pdf)));
    }

    @Test
    public void documentsMadeFromDataAreSigned() throws Exception {
        ReqMessage template = new ReqMessage();
        template.setTemplateNum("T1");
        ChannelMessage made = tool.genPDFDocumentAndSign(template, "Loan agreement".getBytes("UTF-8"));
        assertEquals(Arrays.asList("T1"), assertSigned(made));
        // Page 1 must contain the input text, which shows the data reached the generated document.
        assertTrue(PdfTextExtractor.getTextFromPage(new PdfReader(made.getBody()), 1).contains("Loan agreement"));
        assertEquals(Arrays.asList("R3"), assertSigned(tool.pdfSignByWord(rule("R3"), "Word text".getBytes("UTF-8"))));
    }

    @Test
    public void uploadCommitStatusAndDownload() throws Exception {
        String signId = tool.cloudSealUploadDoc(rule("R4"), pdf).getCloudRespMessage().getSignId();
        ReqMessage byId = new ReqMessage();
        byId.setSignId(signId);
        // The status is "0" before the commit and "1" after it.
        assertEquals("0", tool.getSignSealStatus(byId).getCloudRespMessage().getSignStatusCode());
        // The commit sends one arbitrary byte. The signed PDF comes from the document uploaded
        // earlier under this signId, with R4's signature.
        ChannelMessage committed = tool.cloudSealCommitSign(byId, new byte[]{1});
        assertEquals(Arrays.asList("R4"), assertSigned(committed));
        assertEquals("1", tool.getSignSealStatus(byId).getCloudRespMessage().getSignStatusCode());
        // The download must return exactly the bytes the commit produced.
        assertArrayEquals(committed.getBody(), tool.downloadPDF(byId).getBody());
        byId.setSignId("unknown");
        // An unknown sign ID gives "300" rather than an exception.
        assertEquals("300", tool.downloadPDF(byId).getStatusCode());
    }

    @Test
    public void pdfVerifyTellsSignedFromUnsignedPdfs() throws Exception {
        byte[] signed = tool.cloudSealPdfSign(rule("R5"), pdf).getBody();
        assertEquals("200", tool.pdfVerify("org1", signed).getStatusCode());
        assertEquals("200", tool.pdfVerify(signed).getStatusCode());
        // An unsigned PDF gives "6007", so "200" means signatures were present and valid.
        assertEquals("6007", tool.pdfVerify(pdf).getStatusCode());
        // getClient builds a separate client for the same server, with 5000 passed for both of its
        // extra arguments.
        assertEquals("200", ESSPDFClientTool.getClient("127.0.0.1", server.port, 5000, 5000).pdfVerify(signed).getStatusCode());
    }

    static ReqMessage twoClientSigns() {
        ReqMessage m = new ReqMessage();
        ClientSignMessage a = new ClientSignMessage();
        a.setRuleNum("C1");
        a.setFileUniqueId("file-a");
        ClientSignMessage b = new ClientSignMessage();
        b.setRuleNum("C2");
        b.setFileUniqueId("file-b");
        // Two client-sign messages, each with its own rule number and file unique ID. The order
        // fixes the order of the digests and the results.
        m.setClientSignMessages(Arrays.asList(a, b));
        m.setSignCert("cert");
        m.setSealImg("img");
        return m;
    }

    @Test
    public void clientSignDigestsComeBackAsSignedPdfsCutByFileSize() throws Exception {
        ChannelMessage digests = tool.genClientSignDigest(twoClientSigns(), pdf);
        assertEquals("200", digests.getStatusCode());
        // One digest comes back per client-sign message, so two messages give two digests.
        assertEquals(2, digests.getCloudRespMessage().getServerDigestMessages().getDigestMessages().size());

        // The digest body from the previous step is the whole input, so an empty ReqMessage is
        // enough.
        ChannelMessage signed = tool.genClientSign(new ReqMessage(), digests.getBody());
        assertEquals("200", signed.getStatusCode());
        List<ClientSignBean> files = signed.getClientSignList();
        List<ServerDigestMessage> sent = digests.getCloudRespMessage().getServerDigestMessages().getDigestMessages();
        // Results keep the digest order: index 0 carries the first digest's sign unique ID and
        // file-a, and index 1 carries file-b.
        assertEquals(sent.get(0).getSignUniqueId(), files.get(0).getSignUniqueId());
        assertEquals("file-a", files.get(0).getFileUniqueId());
        assertEquals("file-b", files.get(1).getFileUniqueId());
        for (ClientSignBean file : files) {
            assertEquals("200", PdfTools.verify(file.getPdfBty(), server.keys.rsaCert));
        }
        // The message body equals the PDF of the last result, index 1.
        assertArrayEquals(files.get(1).getPdfBty(), signed.getBody());

        ChannelMessage multi = tool.cloudSealMultiSign(twoClientSigns(), pdf);
        // Multi-sign puts both rules' signatures into one PDF, named in the order C1, C2.
        assertEquals(Arrays.asList("C1", "C2"), assertSigned(multi));
    }

    @Test
    public void missingOrOversizedInputIsRefusedWithoutSending() throws Exception {
        // Each case lacks a required value: an empty or blank rule number, a null PDF, no template
        // number, sign ID or client-sign data, an empty digest body, or an empty app ID. Each must
        // give "300" with a null cloud reply, so no server answer was parsed.
        ChannelMessage[] refused300 = {tool.cloudSealPdfSign(rule(""), pdf), tool.cloudSealPdfSign(rule("R1"), null),
                tool.genPDFDocumentAndSign(new ReqMessage(), pdf), tool.cloudSealUploadDoc(rule(" "), pdf),
                tool.cloudSealCommitSign(new ReqMessage(), pdf), tool.pdfVerify(null), tool.downloadPDF(new ReqMessage()),
                tool.genClientSign(new ReqMessage(), new byte[0]), tool.genClientSignDigest(new ReqMessage(), pdf),
                tool.cloudSealPdfServerSign("", "R1", null, pdf)};
        for (ChannelMessage m : refused300) {
            assertEquals("300", m.getStatusCode());
            assertNull(m.getCloudRespMessage());
        }
        ReqMessage template4 = rule("R1");
        // Type "4" is refused with "300" even though the rule number is set.
        template4.setType("4");
        assertEquals("300", tool.cloudSealPdfSign(template4, pdf).getStatusCode());

        char[] longId = new char[200];
        Arrays.fill(longId, '9');
        ReqMessage longSignId = new ReqMessage();
        longSignId.setSignId(new String(longId));
        // Each case is over a length or size limit: a 65-character rule number, 11 × 1024 × 1024
        // bytes of Word data, a 200-character sign ID, and a 65-character first argument to
        // pdfVerify.
        ChannelMessage[] refused700 = {tool.cloudSealPdfSign(rule(new String(longId, 0, 65)), pdf),
                tool.pdfSignByWord(rule("R1"), new byte[11 * 1024 * 1024]), tool.getSignSealStatus(longSignId),
                tool.pdfVerify(new String(longId, 0, 65), pdf)};
        for (ChannelMessage m : refused700) {
            assertEquals("700", m.getStatusCode());
            assertNull(m.getCloudRespMessage());
        }
        // With no cloud reply, getStatusInfo takes the text for "700" from the error-code table.
        assertEquals("参数长度超限", refused700[0].getStatusInfo());
    }
}
