/*
 * Stand-in server (test code, not shipped): the seal server at "/mssgpdf". It reads the multipart
 * parts REQUESTMESSAGE (MSSGRequest JSON carrying the ReqMessage JSON) and PDFFILE, and replies
 * with a 4-byte big-endian header length, the MSSGResponse JSON (retCode 200, responseMessage =
 * CloudRespMessage JSON) and the file bytes, as MSSGPHttpClient reads them. Every PDF it returns
 * is really signed with the stand-in's RSA key, one signature field per request named after its
 * rule number; uploaded documents and digests stay in memory.
 */
package standin;

import cn.org.bjca.mssp.mssg.base.MSSGRequest;
import cn.org.bjca.mssp.mssg.base.MSSGResponse;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ClientSignMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.CloudRespMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ReqMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ServerDigestMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ServerDigestMessages;
import cn.org.bjca.seal.esspdf.platform.sdk.utils.JsonMapper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

public class SealHandler implements HttpHandler {

    /** 已上传（103）或待客户端签名（108）的文档 */
    static class Doc {
        byte[] pdf;
        String ruleNum;
        boolean signed;

        Doc(byte[] pdf, String ruleNum) {
            this.pdf = pdf;
            this.ruleNum = ruleNum;
        }
    }

    private final StandInKeys keys;
    private final JsonMapper json = JsonMapper.nonEmptyMapper();
    private final Map<String, Doc> docs = new ConcurrentHashMap<>();
    private final Map<String, Doc> digests = new ConcurrentHashMap<>();

    public SealHandler(StandInKeys keys) {
        this.keys = keys;
    }

    @Override
    public void handle(HttpExchange exchange) {
        CloudRespMessage r = new CloudRespMessage();
        byte[] file = new byte[0];
        try {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> parts = parts(StandInServer.readAll(exchange.getRequestBody()),
                    contentType.substring(contentType.indexOf("boundary=") + 9));
            MSSGRequest req = MSSGRequest.parseRequest(new String(parts.get("REQUESTMESSAGE"), StandardCharsets.UTF_8));
            ReqMessage m = json.fromJson(req.getReqDateItem("requestMessage"), ReqMessage.class);
            r.setStatusCode("200");
            file = answer(String.valueOf(req.getType()), m, parts.get("PDFFILE"), r);
        } catch (IllegalArgumentException e) {
            r.setStatusCode("300");
            r.setStatusInfo(e.getMessage());
        } catch (Exception e) {
            r.setStatusCode("500");
            r.setStatusInfo(e.toString());
        }
        try {
            MSSGResponse res = new MSSGResponse();
            res.setRetCode(200);
            res.setMessage("OK");
            res.putResDateItem("responseMessage", json.toJson(r));
            byte[] header = res.toString().getBytes(StandardCharsets.UTF_8);
            StandInServer.reply(exchange, ByteBuffer.allocate(4 + header.length + file.length)
                    .putInt(header.length).put(header).put(file).array());
        } catch (Exception ignored) {
        }
    }

    /** multipart/form-data：按 boundary 切分，取每段的 name 与内容 */
    static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (int start = text.indexOf(delimiter); start >= 0; ) {
            int next = text.indexOf("\r\n" + delimiter, start + delimiter.length());
            if (next < 0) {
                break;
            }
            String part = text.substring(start + delimiter.length() + 2, next);
            int headEnd = part.indexOf("\r\n\r\n");
            String head = part.substring(0, headEnd);
            int nameAt = head.indexOf("name=\"") + 6;
            parts.put(head.substring(nameAt, head.indexOf('"', nameAt)), part.substring(headEnd + 4).getBytes(StandardCharsets.ISO_8859_1));
            start = next + 2;
        }
        return parts;
    }

    private static byte[] need(byte[] pdf) {
        if (pdf == null || pdf.length == 0) {
            throw new IllegalArgumentException("PDFFILE is empty");
        }
        return pdf;
    }

    private Doc doc(String signId) {
        Doc d = signId == null ? null : docs.get(signId);
        if (d == null) {
            throw new IllegalArgumentException("unknown signId [" + signId + "]");
        }
        return d;
    }

    private byte[] sign(byte[] pdf, String ruleNum) throws Exception {
        return PdfTools.sign(pdf, ruleNum == null || ruleNum.isEmpty() ? "seal" : ruleNum,
                keys.rsa.getPrivate(), new Certificate[]{keys.rsaCert});
    }

    /** 106/110/202 的数据按 UTF-8 文本生成单页 PDF；签名域以规则号（没有时模板号）命名 */
    private byte[] signText(byte[] data, ReqMessage m) throws Exception {
        String rule = m.getRuleNum() == null || m.getRuleNum().isEmpty() ? m.getTemplateNum() : m.getRuleNum();
        return sign(PdfTools.textPdf(new String(need(data), StandardCharsets.UTF_8)), rule);
    }

    private byte[] answer(String type, ReqMessage m, byte[] pdf, CloudRespMessage r) throws Exception {
        switch (type) {
            case "105":
            case "9105":
            case "201":
                return sign(need(pdf), m.getRuleNum());
            case "106":
            case "110":
            case "202":
                return signText(pdf, m);
            case "112":
                byte[] out = need(pdf);
                for (ClientSignMessage c : m.getClientSignMessages()) {
                    out = sign(out, c.getRuleNum() == null ? m.getRuleNum() : c.getRuleNum());
                }
                return out;
            case "2":
                r.setStatusCode(PdfTools.verify(need(pdf), keys.rsaCert));
                return new byte[0];
            case "103":
                r.setSignId(UUID.randomUUID().toString());
                docs.put(r.getSignId(), new Doc(need(pdf), m.getRuleNum()));
                return new byte[0];
            case "104":
                Doc d = doc(m.getSignId());
                need(pdf);
                if (!d.signed) {
                    d.pdf = sign(d.pdf, d.ruleNum);
                    d.signed = true;
                }
                return d.pdf;
            case "102":
            case "203":
                r.setSignId(m.getSignId());
                r.setSignStatusCode(doc(m.getSignId()).signed ? "1" : "0");
                return new byte[0];
            case "101":
                return doc(m.getSignId()).pdf;
            case "108":
                return digests(m, need(pdf), r);
            case "199":
                return clientSign(need(pdf), r);
            default:
                r.setStatusCode("1001");
                r.setStatusInfo("unknown request type [" + type + "]");
                return new byte[0];
        }
    }

    /** 每个 clientSignMessage 一个摘要（SHA-256，Base64）；正文为摘要列表 JSON */
    private byte[] digests(ReqMessage m, byte[] pdf, CloudRespMessage r) throws Exception {
        ServerDigestMessages list = new ServerDigestMessages();
        String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(pdf));
        for (ClientSignMessage c : m.getClientSignMessages()) {
            ServerDigestMessage d = new ServerDigestMessage();
            d.setSignUniqueId(UUID.randomUUID().toString());
            d.setFileUniqueId(c.getFileUniqueId() == null ? d.getSignUniqueId() : c.getFileUniqueId());
            d.setHashData(hash);
            d.setNum(c.getNum());
            d.setFileSize(c.getFileSize());
            digests.put(d.getSignUniqueId(), new Doc(pdf, c.getRuleNum() == null ? m.getRuleNum() : c.getRuleNum()));
            list.getDigestMessages().add(d);
        }
        r.setServerDigestMessages(list);
        return json.toJson(list).getBytes(StandardCharsets.UTF_8);
    }

    /** 收回 108 的摘要列表，按 num 顺序首尾相接返回各自签好的 PDF，fileSize 为签后长度 */
    private byte[] clientSign(byte[] digestJson, CloudRespMessage r) throws Exception {
        ServerDigestMessages list = json.fromJson(new String(digestJson, StandardCharsets.UTF_8), ServerDigestMessages.class);
        List<ServerDigestMessage> sorted = new ArrayList<>(list.getDigestMessages());
        sorted.sort(Comparator.comparingInt(ServerDigestMessage::getNum));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (ServerDigestMessage d : sorted) {
            Doc doc = digests.get(String.valueOf(d.getSignUniqueId()));
            if (doc == null) {
                throw new IllegalArgumentException("unknown signUniqueId [" + d.getSignUniqueId() + "]");
            }
            byte[] signed = sign(doc.pdf, doc.ruleNum);
            d.setFileSize(signed.length);
            out.write(signed);
        }
        r.setServerDigestMessages(list);
        return out.toByteArray();
    }
}
