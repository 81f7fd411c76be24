/*
 * Stand-in server (test code, not shipped): the seal server's PDF work with iText 5 — a one-page
 * PDF made from text, signing in append mode so earlier seals stay valid, and verification.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.List;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfSignatureAppearance;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.security.BouncyCastleDigest;
import com.itextpdf.text.pdf.security.CertificateVerification;
import com.itextpdf.text.pdf.security.MakeSignature;
import com.itextpdf.text.pdf.security.PdfPKCS7;
import com.itextpdf.text.pdf.security.PrivateKeySignature;

public class PdfTools {

    /** 由文本生成单页 PDF */
    public static byte[] textPdf(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document();
        PdfWriter.getInstance(doc, out);
        doc.open();
        doc.add(new Paragraph(text));
        doc.close();
        return out.toByteArray();
    }

    /** 追加模式签名，签名域以 fieldName 命名（已存在时加序号） */
    public static byte[] sign(byte[] pdf, String fieldName, PrivateKey key, Certificate[] chain) throws Exception {
        PdfReader reader = new PdfReader(pdf);
        List<String> names = reader.getAcroFields().getSignatureNames();
        String name = fieldName;
        for (int i = 2; names.contains(name); i++) {
            name = fieldName + "_" + i;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PdfStamper stamper = PdfStamper.createSignature(reader, out, '\0', null, true);
        PdfSignatureAppearance appearance = stamper.getSignatureAppearance();
        appearance.setReason("stand-in seal " + fieldName);
        appearance.setVisibleSignature(new Rectangle(0, 0, 0, 0), 1, name);
        MakeSignature.signDetached(appearance, new BouncyCastleDigest(),
                new PrivateKeySignature(key, "SHA-256", "BC"), chain, null, null, null, 0, MakeSignature.CryptoStandard.CMS);
        return out.toByteArray();
    }

    /**
     * 验证全部签名：200 通过；6007 无签名、签名无效或证书不由 root 签发；6011 文档在签名后被修改
     */
    public static String verify(byte[] pdf, X509Certificate root) throws Exception {
        AcroFields af = new PdfReader(pdf).getAcroFields();
        List<String> names = af.getSignatureNames();
        if (names.isEmpty()) {
            return "6007";
        }
        if (!af.signatureCoversWholeDocument(names.get(names.size() - 1))) {
            return "6011";
        }
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        ks.load(null, null);
        ks.setCertificateEntry("root", root);
        for (String name : names) {
            PdfPKCS7 pk = af.verifySignature(name);
            if (!pk.verify() || !CertificateVerification.verifyCertificates(pk.getCertificates(), ks, null, Calendar.getInstance()).isEmpty()) {
                return "6007";
            }
        }
        return "200";
    }
}
