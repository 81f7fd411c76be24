/*
 * Serializable bean for the outcome of a group of signatures: a list of MSSPSignResult entries
 * plus group-level strings for the business ID, group ID, data type, certificate and signature
 * algorithm. It holds no logic.
 */
package cn.org.bjca.mssp.mssg.base;

import cn.org.bjca.mssp.mssg.client.MSSPSignResult;

import java.io.Serializable;
import java.util.List;

public class MSSPSignGroupResult implements Serializable{
	private static final long serialVersionUID = 8955356697267879473L;
	/**
	 * Null until setSignResultList is called. The getter returns the same list instance, so
	 * changes made through it by callers are visible here.
	 */
	private List<MSSPSignResult> signResultList;
	private String businessId;
	private String signGroupId;
	private String status;
	private String dataType;
	private String cert;
	private String signAlgo;
	
	public List<MSSPSignResult> getSignResultList() {
		return signResultList;
	}
	public void setSignResultList(List<MSSPSignResult> signResultList) {
		this.signResultList = signResultList;
	}
	public String getBusinessId() {
		return businessId;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	public String getSignGroupId() {
		return signGroupId;
	}
	public void setSignGroupId(String signGroupId) {
		this.signGroupId = signGroupId;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getCert() {
		return cert;
	}
	public void setCert(String cert) {
		this.cert = cert;
	}
	public String getSignAlgo() {
		return signAlgo;
	}
	public void setSignAlgo(String signAlgo) {
		this.signAlgo = signAlgo;
	}
	
	
	
}
