/*
 * Holds a server reply: a numeric return code, a message, a version and an optional property map,
 * serialized with fastjson. A reply is built from the request it answers and filled with
 * putResDateItem. On the client side, parseResponse rebuilds it from the HTTP body, and
 * BaseMSSGClient treats any return code other than 0 as a failure.
 */
package cn.org.bjca.mssp.mssg.base;

import cn.org.bjca.mssp.util.StringUtil;

import com.alibaba.fastjson.JSON;

import java.util.Properties;

public class MSSGResponse{
	
	private int retCode;
	private String message;
	private String version = "1.0";
	private Properties data;
	
	
	public MSSGResponse() {
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setData(Properties data) {
		this.data = data;
	}

	/**
	 * Echoes the request's version and starts as a success, with code 0, message OK and no data. A
	 * null req throws NullPointerException.
	 */
	public MSSGResponse(MSSGRequest req) {
		this.version = req.getVersion();
		this.retCode = 0;
		this.message = "OK";
		this.data = null;
	}

	public int getRetCode() {
		return retCode;
	}

	public String getMessage() {
		return message;
	}
	
	public String getVersion() {
		return version;
	}

	public Properties getData() {
		return data;
	}
	
	public String getResDateItem(String key){
		if(StringUtil.isEmpty(key)){
			return null;
		}
		if(data==null){
			return null;
		}
		return data.getProperty(key);
	}
	public void putResDateItem(String key,String value){
		if(StringUtil.isEmpty(key)){
			return;
		}
		if(StringUtil.isEmpty(value)){
			return;
		}
		if(data==null){
			data = new Properties();
		}
		data.put(key, value);
	}	
	
	
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

	public static MSSGResponse parseResponse(String json){
		try {
			MSSGResponse response = JSON.parseObject(json, new MSSGResponse().getClass());
			return response;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
