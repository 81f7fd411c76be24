/*
 * Carries one service call as a type name, a protocol version defaulting to "1.0", an app ID and a
 * string property map, and converts it to and from JSON with fastjson. Callers fill it through the
 * constructor and putReqDateItem. BaseMSSGClient sends its toString output over HTTP, and
 * parseRequest rebuilds it from such JSON.
 */
package cn.org.bjca.mssp.mssg.base;

import cn.org.bjca.mssp.util.StringUtil;

import com.alibaba.fastjson.JSON;

import java.util.Properties;

public class MSSGRequest {
	private String type;
	private String version="1.0";
	private String appID;
	private Properties data;
	
	

	public String getAppID() {
		return appID;
	}
	public void setAppID(String appID) {
		this.appID = appID;
	}
	

	public MSSGRequest() {
	}
	
	public MSSGRequest(String type) {
		super();
		this.type = type;
	}
	public String getType() {
		return type;
	}
	public String getVersion() {
		return version;
	}
	public Properties getData() {
		return data;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setData(Properties data) {
		this.data = data;
	}

	public String getReqDateItem(String key){
		if(StringUtil.isEmpty(key)){
			return null;
		}
		if(data==null){
			return null;
		}
		return data.getProperty(key);
	}
	/**
	 * Pairs where StringUtil.isEmpty rejects the key or the value are dropped silently. The map is
	 * created only on the first accepted pair, so data stays null until then.
	 */
	public void putReqDateItem(String key,String value){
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
	
	
	/**
	 * A parse failure is printed and then rethrown wrapped in an unchecked RuntimeException.
	 */
	public static MSSGRequest parseRequest(String json){
		try {
			MSSGRequest request = JSON.parseObject(json, new MSSGRequest().getClass());
			return request;
  		} catch (Exception e) {
  			e.printStackTrace();
  			throw new RuntimeException(e);
  		}
	}

	public static void main(String args[]){
	}
}
