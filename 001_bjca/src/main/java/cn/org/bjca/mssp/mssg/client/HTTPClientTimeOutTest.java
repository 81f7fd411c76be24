/*
 * Sends an MSSGRequest the same way HTTPClientCommunicator does, but prints the HTTP status and
 * the raw reply body instead of parsing them. This lets the exchange and its timeouts be watched
 * from the command line. main posts an empty request to the URL given as its first argument, or to
 * a built-in default.
 */
package cn.org.bjca.mssp.mssg.client;

import cn.org.bjca.mssp.mssg.base.MSSGRequest;
import cn.org.bjca.mssp.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HTTPClientTimeOutTest{
	private String serverURL;
	private int timeout=30;
	public HTTPClientTimeOutTest(String serverUrl) {
		this.serverURL=serverUrl;
	}
	/**
	 * Accepts 1 to 1799 seconds, and any other value keeps the default of 30.
	 */
	public void setTimeOut(int seconds){
		if(seconds>0&&seconds<1800){
			this.timeout=seconds;
		}
	}
	public void sendAndReceive(MSSGRequest req) throws IOException{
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
		
		// Asking for the status waits for the response headers, so a read timeout surfaces as an
		// exception at this call.
		System.out.println("conn.getResponseCode()="+conn.getResponseCode());
		
		int len = uc.getContentLength();

		DataInputStream dis = new DataInputStream(uc
			.getInputStream());
		byte[] bsRes = this.recvData(dis,len);
		dis.close();
		out.close();
		
		conn.disconnect();
		String sRes = StringUtil.bytes2String(bsRes);
		System.out.println("sRes="+sRes);
	}
	
	/**
	 * Uses the same reading rule as HTTPClientCommunicator: exactly len bytes or EOFException, or
	 * until the end of the stream when len is negative.
	 */
	public byte[] recvData(DataInputStream input, int len) throws IOException
	{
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
	
	public static void main(String[] args) {
		HTTPClientTimeOutTest tt=new HTTPClientTimeOutTest(args.length > 0 ? args[0] : "https://mssp.example/mq");
		// A fresh request has a null type, app ID and data, so fastjson writes it with only the
		// default version.
		MSSGRequest req=new MSSGRequest();
		try {
			tt.sendAndReceive(req);
		} catch (IOException e) {
			// Errors, timeouts included, are printed here rather than propagated, so main always
			// returns normally.
			e.printStackTrace();
		}
	}

}
