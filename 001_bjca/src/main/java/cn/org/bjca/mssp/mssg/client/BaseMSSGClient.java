/*
 * Base for service clients: it holds the server URL, app ID and timeouts. execute checks the
 * request and the URL and hands the request to a fresh HTTPClientCommunicator. It turns transport
 * errors into ClientException and non-zero return codes into ServerException, so callers only ever
 * receive successful replies.
 */
package cn.org.bjca.mssp.mssg.client;

import cn.org.bjca.mssp.mssg.base.MSSGRequest;
import cn.org.bjca.mssp.mssg.base.MSSGResponse;
import cn.org.bjca.mssp.util.StringUtil;
import cn.org.bjca.seal.esspdf.platform.sdk.utils.JsonMapper;

import java.io.IOException;

public class BaseMSSGClient{

	
	private String serverUrl;
	/**
	 * Seconds. The default of 0 is passed on to the communicator, whose setTimeOut ignores values
	 * outside 1 to 1799, so the communicator keeps its own 30 seconds.
	 */
	private int timeout=0;
	int respTimeout = 0;
	private String appID;
	
	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	 
	public int getRespTimeout() {
		return respTimeout;
	}

	public void setRespTimeout(int respTimeout) {
		this.respTimeout = respTimeout;
	}

	/**
	 * Unlike setTimeout, this accepts only 1 to 1199 seconds and otherwise leaves the current
	 * value, so setTimeOut(0) keeps the old timeout.
	 */
	public void setTimeOut(int seconds){
		if(seconds>0&&seconds<1200){
			this.timeout=seconds;
		}
	}
	
	
	protected MSSGResponse execute(MSSGRequest req) throws ClientException, ServerException{
		if(req==null){
			throw new ClientException("service request is empty");
		}
		String type=req.getType();
		if(StringUtil.isEmpty(type)){
			throw new ClientException("service request type is empty");
		}
		if(StringUtil.isEmpty(this.serverUrl)){
			throw new ClientException("server url setting error");
		}

		HTTPClientCommunicator comm=null;
		MSSGResponse res;
		try{
			 
			comm = new HTTPClientCommunicator(this.serverUrl);
			 
			comm.setTimeOut(this.timeout);
			res = comm.sendAndReceive(req);
			
			
		}catch(Exception e){
			// Any failure here is wrapped with the original as cause, including a RuntimeException
			// from parseResponse on a malformed body.
			throw new ClientException(e);
		}
		if(res==null){
			throw new ClientException("server return null");
		}
		if(res.getRetCode()!=0){
			throw new ServerException(res.getRetCode(), "mssgserver return error no=" + res.getRetCode() + ",error message=" + res.getMessage());
		}

		return res;
	}

	public String getAppId() {
		return this.appID;
	}


	public  void setAppId(String appId){
		 this.appID = appId;
	}
	
	public String toJson(Object obj) throws IOException {
		return JsonMapper.nonEmptyMapper().toJson(obj);
	}
}
