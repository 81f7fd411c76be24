/*
 * Wraps a response message together with optional PDF bytes; the message starts as a fresh
 * instance, so calls on it work before any setter runs.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import cn.org.bjca.mssp.mssg.base.MSSGResponse;

public class MSSGPResponse {
	
	private MSSGResponse resMessage = new MSSGResponse();
	private byte[] pdfBytes;
	

	public byte[] getPdfBytes() {
		return pdfBytes;
	}

	public void setPdfBytes(byte[] pdfBytes) {
		this.pdfBytes = pdfBytes;
	}

	/**
	 * Returns true only for a non-null array with at least one byte, so null and zero-length both
	 * count as absent.
	 */
	public boolean hasByteArray() {
		if(pdfBytes != null && pdfBytes.length > 0) {
			return true;
		}else {
			return false;
		}
	}

	public MSSGResponse getResMessage() {
		return resMessage;
	}

	public void setResMessage(MSSGResponse resMessage) {
		this.resMessage = resMessage;
	}


	/**
	 * 将string类型的结果码转为int
	 * 
	 * */
	public void convertRetCode(String retCode) {
		
		// Integer.parseInt throws NumberFormatException on null or non-numeric text, e.g. "0"
		// gives 0 but "ok" fails.
		resMessage.setRetCode(Integer.parseInt(retCode));
		
	}
}
