/*
 * Drives ContractClientTool against the shared local server, giving it two address strings for the
 * same port. It checks PDF and template signing, and status lookup of a document uploaded through
 * ESSPDFClientTool. It also checks that an empty rule number yields "300" and a 65-character rule
 * number yields "700".
 */
package cn.org.bjca.seal.esspdf.client.tools;

import static org.junit.Assert.assertEquals;

import cn.org.bjca.seal.esspdf.platform.sdk.message.ReqMessage;

import java.util.Arrays;

import org.junit.Test;

import standin.PdfTools;
import standin.StandInServer;

public class ContractClientToolTest {

    @Test
    public void contractSigningTemplatesAndStatusOverSeveralAddresses() throws Exception {
        int port = StandInServer.shared().port;
        ContractClientTool tool = new ContractClientTool("127.0.0.1:" + port, "localhost:" + port);
        tool.setTimeout(5000);
        byte[] pdf = PdfTools.textPdf("contract");
        assertEquals(Arrays.asList("K1"), ESSPDFClientToolTest.assertSigned(tool.pdfSign(ESSPDFClientToolTest.rule("K1"), pdf)));
        assertEquals(Arrays.asList("K2"), ESSPDFClientToolTest.assertSigned(tool.templateSign(ESSPDFClientToolTest.rule("K2"), "terms".getBytes("UTF-8"))));

        ESSPDFClientTool seal = new ESSPDFClientTool("127.0.0.1", port);
        ReqMessage status = new ReqMessage();
        // The sign ID comes from an upload, so the status query refers to an existing document.
        // "0" is its status before any commit.
        status.setSignId(seal.cloudSealUploadDoc(ESSPDFClientToolTest.rule("K3"), pdf).getCloudRespMessage().getSignId());
        assertEquals("0", tool.getSignSealStatus(status).getCloudRespMessage().getSignStatusCode());

        assertEquals("300", tool.pdfSign(ESSPDFClientToolTest.rule(""), pdf).getStatusCode());
        assertEquals("700", tool.templateSign(ESSPDFClientToolTest.rule("12345678901234567890123456789012345678901234567890123456789012345"), pdf).getStatusCode());
    }
}
