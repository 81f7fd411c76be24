/*
 * Verifies every signature in a PDF locally and packs the outcome as a JSON message. From the
 * given root certificates it builds an in-memory trust store. It rejects documents that have no
 * signatures, or where no signature covers the whole file. It then checks each field's certificate
 * chain against the roots and optional CRLs at the signing date, and checks the signature value
 * itself. Per-field VerifyMessage entries are collected into a VerifyResult, which becomes the
 * JSON body while its status code becomes the header. setCrls and setContainCert must be called
 * before verifySignatures to take effect.
 */
package cn.org.bjca.seal.esspdf.client.tools;

import cn.org.bjca.seal.esspdf.client.ErrorCode;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ChannelMessage;
import cn.org.bjca.seal.esspdf.client.message.VerifyMessage;
import cn.org.bjca.seal.esspdf.client.message.VerifyResult;
import cn.org.bjca.seal.esspdf.client.utils.ClientUtil;
import cn.org.bjca.seal.esspdf.platform.sdk.utils.JsonMapper;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.security.CertificateVerification;
import com.itextpdf.text.pdf.security.PdfPKCS7;
import com.itextpdf.text.pdf.security.VerificationException;

import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CRL;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

public class ClientVerifyTool {
    private static final String SUCCESS                     = "200";// 验签成功
    /**
     * 获取签名数据失败 pdf中的签名被删除了
     */
    private static final String PDFSERVERVERIFY_ERROR       = "6007";
    /**
     * pdf文档被修改了错误代码
     */
    private static final String PDF_MODIFIED_ERROR          = "6011";
    /**
     * Optional revocation lists passed straight to iText's chain check; stays null unless setCrls
     * is called.
     */
    private Collection<CRL>     crls                        = null;
    private boolean isContainCert                           =false;  //默认不设置验签的结果返回不包括签名证书


    public void setCrls(Collection<CRL> crls) {
        this.crls = crls;
    }

    public ClientVerifyTool() {
        // Registers BouncyCastle for the crypto iText uses; Security.addProvider does nothing if a
        // provider with that name is already installed, so repeated construction adds no
        // duplicates.
        Security.addProvider(new BouncyCastleProvider());
    }

    public void setContainCert(boolean isContainCert) {
        this.isContainCert = isContainCert;
    }

    public ChannelMessage verifySignatures(byte[] pdfIn, List<byte[]> rootCertList) {
        // A missing PDF or an empty root list returns status 300 with no body, without reading the
        // PDF.
        if (pdfIn == null || rootCertList == null || rootCertList.size() == 0) {
            ChannelMessage message = new ChannelMessage();
            message.setStatusCode(ErrorCode.PARAMETER_ERROR);
            return message;
        }

        VerifyResult result = new VerifyResult();

        List<VerifyMessage> messageList = new ArrayList<>();

        VerifyMessage message = null;
        try {
            // Empty keystore of the default type; load(null, null) initialises it in memory so
            // entries can be added.
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(null, null);
            int i = 1;
            // 从根证书证书的字节数组中创建根证书密钥库
            for (byte[] rootCert : rootCertList) {
                X509Certificate cert = ClientUtil.readBytesToX509Certificate(rootCert);
                // Aliases run alias1, alias2, and so on, so each root gets a distinct entry; a
                // certificate that fails to parse throws and ends up in the catch below.
                ks.setCertificateEntry("alias" + (i++), cert);
            }
            PdfReader reader = new PdfReader(pdfIn);
            AcroFields af = reader.getAcroFields();
            // 获取pdf中的所有签名域
            ArrayList<String> names = af.getSignatureNames();

            // flag marks a document-level failure; once it is set, no per-field check runs and
            // messageList stays empty.
            boolean flag = false;
            if (names.size() == 0) {
                result.setStatusCode(PDFSERVERVERIFY_ERROR);
                flag = true;
            }
            if (flag != true) {// 判断文档是否完整
                boolean status = false;
                for (String name : names) {
                    // One signature covering the full file is enough; if none does, the file holds
                    // bytes past every signed range and the document counts as modified.
                    if (af.signatureCoversWholeDocument(name)) {
                        status = true;
                        break;
                    }
                }
                if (!status) {
                    result.setStatusCode(PDF_MODIFIED_ERROR);
                    flag = true;
                }
            }

            if (flag != true) {
                for (String name : names) {
                    message = new VerifyMessage();
                    message.setFieldName(name);
                    PdfPKCS7 pk = af.verifySignature(name);
                    Calendar cal = pk.getSignDate();
                    // Timestamp.toString gives a yyyy-mm-dd hh:mm:ss.fffffffff string built from
                    // the date the signature claims.
                    message.setSignDate(new Timestamp(cal.getTime().getTime()).toString());

                    if (pk.getTimeStampDate() != null) {
                        message.setTimeStampDate(new Timestamp(pk.getTimeStampDate().getTime().getTime()).toString());
                    }

                    Certificate[] pkc = pk.getCertificates();

                    String[] signCerts = new String[pkc.length];

                    int j = 0;
                    // Certificates are Base64-encoded only when isContainCert is set; otherwise
                    // signCerts is never set on the message.
                    if(isContainCert){
                        for (Certificate cert : pkc) {
                            signCerts[j++] =new String( Base64.encode(cert.getEncoded()));
                        }
                        message.setSignCerts(signCerts);
                    }

                    // The chain is checked against the trusted roots and CRLs as of the signing
                    // date, not the current time. The digest check below adds its failure to the
                    // same list.
                    List<VerificationException> list = CertificateVerification.verifyCertificates(pkc, ks, crls, cal);
                    if (!pk.verify()) {// 签名值与签名内容的摘要不符
                        list.add(new VerificationException(null, "signature does not match the signed content"));
                    }

                    // Any problem marks both this field and the overall result 6007; nothing
                    // resets the overall code, so it stays failed even if later fields pass.
                    if (list.size() != 0) {
                        result.setStatusCode(PDFSERVERVERIFY_ERROR);
                        message.setStatusCode(PDFSERVERVERIFY_ERROR);
                        // 错误信息
                        j = 0;
                        String[] errs = new String[list.size()];
                        for (VerificationException obj : list) {
                            errs[j++] = obj.getMessage();
                        }
                        message.setErrInfos(errs);
                    } else {
                        message.setStatusCode(SUCCESS);
                    }
                    messageList.add(message);
                }
            }

        } catch (Exception ex) {
            // Any exception, from certificate parsing to PDF reading, yields 6007 and one message
            // holding the exception text, added after any field entries already collected.
            result.setStatusCode(PDFSERVERVERIFY_ERROR);
            message = new VerifyMessage();
            message.setStatusCode(PDFSERVERVERIFY_ERROR);
            message.setErrInfos(ex.getMessage());
            messageList.add(message);

            ex.printStackTrace();

        }
        result.setMessage(messageList);
        ChannelMessage channelMessage = new ChannelMessage();
        JsonMapper mapper = JsonMapper.nonEmptyMapper();
        String resultJson = mapper.toJson(result);
        // The status code travels both as the header bytes and in the message's status field,
        // while the JSON body carries the per-field details.
        channelMessage.setHead(result.getStatusCode().getBytes());
        channelMessage.setStatusCode(result.getStatusCode());
        channelMessage.setBody(resultJson.getBytes());
        return channelMessage;

    }

}
