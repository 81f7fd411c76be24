/*
 * Command-line front end for the signing service. main turns the host, port and application id
 * into an MSSGClientMul, picks one of four request types and hands the remaining arguments to the
 * matching helper. Each helper checks one argument for emptiness, calls the client, writes the
 * result bytes to the given output file and prints that file's path. An empty checked argument
 * prints "300 参数错误" and returns without calling the service or writing a file.
 */
package cn.org.bjca.mssp.mssg.client.tool;

import cn.org.bjca.mssp.mssg.client.CertVerifyResult;
import cn.org.bjca.mssp.mssg.client.MSSGClientMul;
import cn.org.bjca.mssp.util.EncodeUtil;
import cn.org.bjca.seal.esspdf.client.utils.ClientUtil;
import cn.org.bjca.seal.esspdf.platform.sdk.utils.JsonMapper;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * 签名客户端调用工具
 * 
 */
public class SignClientCommandTool {

	private static JsonMapper jsonMapper = JsonMapper.nonEmptyMapper();

	/**
	 * 
	 * 功能：命令行调用签名 
	 * 参数：[主机]  [端口]  [应用标识]  [请求类型]  [请求参数...]，其中： 
	 * 签名：SIGNDATA  原文  密钥ID  证书  输出文件地址
	 * 生成随机数：GENRANDOM  字节数  输出文件地址
	 * 验证证书：VERIFYCERT  证书  输出文件地址
	 * 验证签名：VERIFYSIGN  原文(BASE64)  签名(BASE64)  证书  输出文件地址
	 *
	 */
	public static void main(String[] args) throws Exception {
		
		// Only the four common arguments are checked here. GENRANDOM and VERIFYCERT also read
		// args[4] and args[5], while VERIFYSIGN and SIGNDATA read up to args[7]; fewer arguments
		// fail with an index error when the helper call is built.
		if(args.length<4){
			throw new Exception("Parameter error");
		}

		//服务地址
		String ip="http://"+args[0];
		int port=Integer.valueOf(args[1]);
		//应用标志
		String appid=args[2];
		
		MSSGClientMul  mssgClientMul = MSSGClientMul.getInstance(ip+":"+port, appid);

		mssgClientMul.setTimeOut(30);

		//请求类型
		String reqType=args[3];
		
		if(reqType.equals("GENRANDOM")){
			
			genRandom(mssgClientMul, reqType, args[4], args[5]);
			
		}else if(reqType.equals("VERIFYCERT")){
			
			verifyCert(mssgClientMul, reqType, appid, args[4], args[5]);
			
		}else if(reqType.equals("VERIFYSIGN")){
			
			verifySign(mssgClientMul, reqType, appid, args[4], args[5],args[6], args[7]);
			
		}else if(reqType.equals("SIGNDATA")){
			
			signData(mssgClientMul, reqType, appid, args[4], args[5],args[6], args[7]);
			
		}else{
			
			throw new Exception("reqType error");
		}
		
	}

	private static void genRandom(MSSGClientMul mssgClientMul, String reqType, String reqContent,String outputFilePath) throws IOException, Exception{
		int byt = 0;
		if(StringUtils.isEmpty(reqContent)){
			System.out.println("300 参数错误");
			return;
		}
		// Content that is not a number throws NumberFormatException after the emptiness check has
		// passed.
		byt = Integer.parseInt(reqContent);
		String res=mssgClientMul.genRandomNumber(byt);
		ClientUtil.writeByteArrayToFile (new File(outputFilePath),res.getBytes());
		System.out.println("输出文件路径："+outputFilePath);
	}

	private static void verifyCert(MSSGClientMul mssgClientMul, String reqType, String appId,String cert,String outputFilePath) throws IOException, Exception{
		if(StringUtils.isEmpty(cert)){
			System.out.println("300 参数错误");
			return;
		}
		CertVerifyResult res=mssgClientMul.verifyCert(appId, cert);
		ClientUtil.writeByteArrayToFile (new File(outputFilePath),jsonMapper.toJson(res).getBytes());
		System.out.println("输出文件路径："+outputFilePath);
	}

	private static void verifySign(MSSGClientMul mssgClientMul, String reqType, String appId,String plain,String signData,String cert,String outputFilePath) throws IOException, Exception{
		
		if(StringUtils.isEmpty(cert)){
			System.out.println("300 参数错误");
			return;
		}
		
		// The plain text and the signature arrive Base64-encoded on the command line and are
		// decoded to bytes here; the boolean result is written as the text "true" or "false".
		boolean res=mssgClientMul.verifySign(EncodeUtil.base64Decode(plain), EncodeUtil.base64Decode(signData), cert);
		ClientUtil.writeByteArrayToFile (new File(outputFilePath),new String(""+res).getBytes());
		System.out.println("输出文件路径："+outputFilePath);

	}

	private static void signData(MSSGClientMul mssgClientMul, String reqType, String appId,String plain,String keyId,String cert,String outputFilePath) throws IOException, Exception{
		
		if(StringUtils.isEmpty(cert)){
			System.out.println("300 参数错误");
			return;
		}
		
		// The plain text is signed as its UTF-8 bytes, and the algorithm is fixed to "algo_sm2",
		// so the command line cannot choose another.
		String res=mssgClientMul.signData(appId, plain.getBytes("UTF-8"), keyId, "algo_sm2", cert);
		ClientUtil.writeByteArrayToFile (new File(outputFilePath),res.getBytes());
		System.out.println("输出文件路径："+outputFilePath);
		
	}

}
