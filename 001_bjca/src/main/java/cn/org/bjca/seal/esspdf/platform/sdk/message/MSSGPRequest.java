/*
 * Groups one MSSG request header with optional XML and PDF byte payloads, and RequestPart names
 * these three parts. The header starts as a new MSSGRequest, so getReqMessage returns it without
 * setup unless setReqMessage replaces it.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import cn.org.bjca.mssp.mssg.base.MSSGRequest;

public class MSSGPRequest {
	
	public enum RequestPart
	{
		/** 请求报文头,域名、请求类型、请求id等 */
		REQUESTMESSAGE,
		
		/** PDF文件 */
		PDFFILE,
		
		/** XML文件 */
		XMLFILE,
		
	}

	private MSSGRequest reqMessage = new MSSGRequest();
	private byte[] xmlBty;
	private byte[] pdfBty;
	
	
	public byte[] getXmlBty() {
		return xmlBty;
	}
	public void setXmlBty(byte[] xmlBty) {
		this.xmlBty = xmlBty;
	}
	
	public byte[] getPdfBty() {
		return pdfBty;
	}
	public void setPdfBty(byte[] pdfBty) {
		this.pdfBty = pdfBty;
	}
	public MSSGRequest getReqMessage() {
		return reqMessage;
	}
	public void setReqMessage(MSSGRequest reqMessage) {
		this.reqMessage = reqMessage;
	}
	
	
}
