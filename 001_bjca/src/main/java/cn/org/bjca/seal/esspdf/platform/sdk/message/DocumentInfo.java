/*
 * Serializable holder for one document's name, last-modified time and description, each kept as
 * text through plain getters and setters.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.io.Serializable;

public class DocumentInfo implements Serializable{

	private static final long serialVersionUID = -5167836311853382473L;

//	文件全路径、文件名
	private String docuName = "";
	
//	文件最后修改时间
	private String lastDate;

	//	文件描述
	private String fileDesc;

	public String getDocuName() {
		return docuName;
	}

	public void setDocuName(String docuName) {
		this.docuName = docuName;
	}

	public String getLastDate() {
		return lastDate;
	}

	/**
	 * The time is stored exactly as given; nothing here parses it or checks its format.
	 */
	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}

	public String getFileDesc() {
		return fileDesc;
	}

	public void setFileDesc(String fileDesc) {
		this.fileDesc = fileDesc;
	}
}
