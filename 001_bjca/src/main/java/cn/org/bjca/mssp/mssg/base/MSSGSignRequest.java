/*
 * Describes one signing job as a Serializable bean: what to sign and its type, which key,
 * certificate and algorithms to use, an owner ID, an optional expiry, a list of ClientSignBean
 * entries and a free-form extension map. createRequest fills nine of the fields in one call.
 * businessId, hashAlgo, expDate, signDataList and extendMap stay null unless they are set
 * afterwards. No setter checks or copies its argument, so lists and maps are stored by reference
 * and later changes by the caller show through.
 */
package cn.org.bjca.mssp.mssg.base;

import cn.org.bjca.seal.esspdf.platform.sdk.message.ClientSignBean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MSSGSignRequest implements Serializable{
	/**
	 * Kept constant so Java serialization accepts instances written by other builds of this class.
	 * Changing it makes previously serialized forms fail to load.
	 */
	private static final long serialVersionUID = 8234040078666788096L;
	private String dataType;
	private String description;
	private String keyType;
	private String operType;
	private String keyID;
	private String msspID;
	private String data;
	private String signCert;
	private Date expDate;
	private String businessId;
	private String signAlgo;
	private String hashAlgo;
	private List<ClientSignBean> signDataList;
	private Map<String,String> extendMap;
	
	/**
	 * All nine parameters are Strings, so the compiler cannot catch swapped arguments. keyID comes
	 * fourth, after signAlgo, and msspID and signCert come last. Each value is stored exactly as
	 * given, null included.
	 */
	public static MSSGSignRequest createRequest(String dataType, String data,String signAlgo, String keyID, String description,
			String keyType, String operType, String msspID, String signCert){
		MSSGSignRequest req = new MSSGSignRequest();
		req.setDataType(dataType);
		req.setData(data);
		req.setSignAlgo(signAlgo);
		req.setDescription(description);
		req.setKeyType(keyType);
		req.setOperType(operType);
		req.setMsspID(msspID);
		req.setKeyID(keyID);
		req.setSignCert(signCert);
		return req;
		
	}
	
	
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getKeyType() {
		return keyType;
	}
	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}
	public String getOperType() {
		return operType;
	}
	public void setOperType(String operType) {
		this.operType = operType;
	}
	public String getMsspID() {
		return msspID;
	}
	public void setMsspID(String msspID) {
		this.msspID = msspID;
	}
	public String getSignAlgo() {
		return signAlgo;
	}
	public void setSignAlgo(String signAlgo) {
		this.signAlgo = signAlgo;
	}
	public String getHashAlgo() {
		return hashAlgo;
	}
	public void setHashAlgo(String hashAlgo) {
		this.hashAlgo = hashAlgo;
	}
	public String getKeyID() {
		return keyID;
	}
	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getSignCert() {
		return signCert;
	}
	public void setSignCert(String signCert) {
		this.signCert = signCert;
	}

	public Map<String,String> getExtendMap() {
		return extendMap;
	}

	public void setExtendMap(Map<String,String> extendMap) {
		this.extendMap = extendMap;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public List<ClientSignBean> getSignDataList() {
		return signDataList;
	}

	public void setSignDataList(List<ClientSignBean> signDataList) {
		this.signDataList = signDataList;
	}

	public Date getExpDate() {
		return expDate;
	}

	public void setExpDate(Date expDate) {
		this.expDate = expDate;
	}
	
}
