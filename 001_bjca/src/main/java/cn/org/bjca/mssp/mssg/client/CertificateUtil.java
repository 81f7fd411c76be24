/*
 * Parses Base64-encoded X.509 certificates through the MSSP JCE provider and pulls data out of
 * them. It can read one subject attribute as the MSSP ID, raw extension values, or a CertBean with
 * validity dates, DNs, hex serial, signature algorithm and common name. Every public method first
 * calls readBytesToX509Certificate, so empty or undecodable input fails there with an exception
 * before any field is read.
 */
package cn.org.bjca.mssp.mssg.client;

import cn.org.bjca.mssp.msspjce.asn1.ASN1ObjectIdentifier;
import cn.org.bjca.mssp.msspjce.jce.PrincipalUtil;
import cn.org.bjca.mssp.msspjce.jce.X509Principal;
import cn.org.bjca.mssp.msspjce.jce.provider.MSSPProvider;
import cn.org.bjca.mssp.util.EncodeUtil;
import cn.org.bjca.mssp.util.StringUtil;
import cn.org.bjca.seal.esspdf.platform.bean.CertBean;

import java.io.ByteArrayInputStream;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CertificateUtil {

	static {
		// Registers the provider once, when the class loads. Without it, the lookup by the name
		// MSSP in readBytesToX509Certificate would fail with NoSuchProviderException.
		Security.addProvider(new MSSPProvider());
	}
	
	/**
	 * 获取证书中的MSSPID
	 * @param scert 
	 * @return mssgid
	 * @throws Exception
	 */
	public static String getMSSPID(String scert) throws Exception{
		X509Certificate cert = readBytesToX509Certificate(scert);
		X509Principal dn = PrincipalUtil.getSubjectX509Principal(cert);
		@SuppressWarnings("unchecked")
		Vector<Object> values = dn.getValues(new ASN1ObjectIdentifier("0.9.2342.19200300.100.1.1"));
    	// Returns null when the subject has no value for that OID. When there are several values,
    	// only the first is used.
    	if(values.size()<1){
    		return null;
    	}
    	return values.get(0).toString();
	}
	

    /**
     * 读取Base64编码的证书为X509Certificate
     * @param scert
     * @return
     * @throws Exception
     */
    public static X509Certificate readBytesToX509Certificate(String scert) throws Exception {
        if(StringUtil.isEmpty(scert)){
            throw new Exception("certificate is empty");
        }
        byte[] bsCert = EncodeUtil.base64Decode(scert);
        X509Certificate cert = (X509Certificate) 
                CertificateFactory.getInstance("X.509", "MSSP")
                .generateCertificate(new ByteArrayInputStream(bsCert));

        if(cert == null){
            throw new Exception("certificate convert error");
        }
        return cert;
    }

    /**
     * 根据证书OID获取指定证书中的扩展信息
     * @param scert Base64编码的证书
     * @param oid 扩展项的oid
     * @return 扩展信息
     * @throws Exception 如果扩展信息读取错误抛出
     */
    public static String getCertExtValue(String scert, String oid) throws  Exception {
        X509Certificate cert = CertificateUtil.readBytesToX509Certificate(scert);

        // getExtensionValue returns the encoded extension bytes, not only the inner text, so the
        // String built from them can start with structure bytes. An absent extension yields an
        // empty string, not null.
        byte[] extValue = cert.getExtensionValue(oid);

        if (extValue == null) {
            return "";
        } else {
            return new String(extValue,"UTF-8");
        }
    }

    public static String getCertExtValueWithoutSpecialChar(String scert, String oid) throws  Exception {
        String octetStr = getCertExtValue(scert, oid);
        // Keeps only characters from U+0020 through U+9FA5. This drops control characters, such as
        // leftover encoding bytes, and anything above that range.
        octetStr=octetStr.replaceAll("[^\u0020-\u9FA5]", "");
        return octetStr;
    }


	private static String getKeyWord(String reg, String res) {
		// 解析证书DN 中的CN

		String keyWord = "";

		Pattern p = Pattern.compile(reg, Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
		Matcher m = p.matcher(res);
		// The lazy group stops at the first comma, and the loop keeps the last match, so
		// "CN=Alice, O=Org" gives Alice.
		while (m.find()) {
			keyWord = m.group(1);
		}

		// A CN with no comma after it is missed above. Here the greedy match takes the rest of the
		// string and strips the prefix, so "O=Org, CN=Bob" gives Bob. With no CN at all the result
		// stays empty.
		if ("".equals(keyWord)) {
			reg = "cn=.*";
			p = Pattern.compile(reg, Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
			m = p.matcher(res);
			while (m.find()) {
				keyWord = m.group();
			}
			if (keyWord != null) {
				keyWord = keyWord.replaceAll("CN=", "").replaceAll("cn=", "");
			}
		}
		return keyWord;
	}
	//解析证书  方法
	public static CertBean getCertInfo(String certs)throws Exception{
		String cnRegex = "cn=(.*?),";
		X509Certificate cert = readBytesToX509Certificate(certs);
		CertBean bean = new CertBean();
		bean.setBeginTime(cert.getNotBefore());
		bean.setEndTime(cert.getNotAfter());
		bean.setCertDN(cert.getSubjectDN().getName());
		// Written in hex without leading zeros and upper-cased, so serial 255 becomes FF.
		bean.setSerialNumber(cert.getSerialNumber().toString(16).toUpperCase());
		bean.setIssuerDN(cert.getIssuerDN().getName());
		bean.setSigAlgName(cert.getSigAlgName());
		String dnName = cert.getSubjectDN().getName();
		String commonName = CertificateUtil.getKeyWord(cnRegex, dnName);
		bean.setCertCN(commonName);
		return bean;
	}
	
}
