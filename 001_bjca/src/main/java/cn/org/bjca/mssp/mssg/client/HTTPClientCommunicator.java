/*
 * Sends one MSSGRequest as a JSON POST and parses the reply body into an MSSGResponse.
 * BaseMSSGClient creates a new instance for each call and sets the timeout before calling
 * sendAndReceive. recvData reads the body either to the announced length or to the end of the
 * stream.
 */
package cn.org.bjca.mssp.mssg.client;

import cn.org.bjca.mssp.mssg.base.MSSGRequest;
import cn.org.bjca.mssp.mssg.base.MSSGResponse;
import cn.org.bjca.mssp.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HTTPClientCommunicator{
	private String serverURL;
	/**
	 * Seconds, used for both the connect and the read timeout. setTimeOut changes it only for
	 * values from 1 to 1799, so 0 keeps 30, which means 30000 ms.
	 */
	private int timeout=30;
	public HTTPClientCommunicator(String serverUrl) {
		this.serverURL=serverUrl;
	}
	public void setTimeOut(int seconds){
		if(seconds>0&&seconds<1800){
			this.timeout=seconds;
		}
	}
	public MSSGResponse sendAndReceive(MSSGRequest req) throws IOException{
		MSSGResponse res = null;
		byte[] data = StringUtil.string2Bytes(req.toString());
		
		URL url = new URL(serverURL);
		URLConnection uc = url.openConnection();
		HttpURLConnection conn = null;
		conn = (HttpURLConnection) uc;
		
		conn.setConnectTimeout(timeout*1000);
		conn.setReadTimeout(timeout*1000);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Host",url.getHost()+":"+url.getPort());
		conn.setRequestProperty("Content-Type", "text/json");
		conn.setRequestProperty("Connection", "close");
		conn.setRequestProperty("Content-Length", String.valueOf(data.length));
		conn.setUseCaches(false);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.connect();
		
		DataOutputStream out = new DataOutputStream(uc.getOutputStream());
		out.write(data);
		out.flush();
	
		int len = uc.getContentLength();

		// For an HTTP error status, getInputStream throws IOException. A missing Content-Length
		// leaves len at -1.
		DataInputStream dis = new DataInputStream(uc
			.getInputStream());
		byte[] bsRes = this.recvData(dis,len);
		dis.close();
		out.close();
		
		conn.disconnect();
		String sRes = StringUtil.bytes2String(bsRes);
		res=MSSGResponse.parseResponse(sRes);
		return res;
	}
	
	public byte[] recvData(DataInputStream input, int len) throws IOException
	{
		// With a known length, this reads exactly len bytes and throws EOFException if the stream
		// ends first. For example, len 10000 takes one read of up to 8192 bytes and then up to
		// 1808. A negative len reads until the end of the stream, and len 0 returns an empty
		// array.
		ByteArrayOutputStream allData = new ByteArrayOutputStream(len > 0 ? Math.min(len, 8192) : 8192);
		byte[] buf = new byte[8192];
		int remaining = len;
		while (len < 0 || remaining > 0) {
			int n = input.read(buf, 0, len < 0 ? buf.length : Math.min(buf.length, remaining));
			if (n < 0) {
				if (len < 0) {
					break;
				}
				throw new EOFException();
			}
			allData.write(buf, 0, n);
			remaining -= n;
		}
		return allData.toByteArray();
	}

}
