/*
 * Command-line entry point that sends cloud-seal requests to a signing server and writes the
 * returned document to disk. main reads ip, port and a request type from the first three
 * arguments. It then passes a Base64-encoded JSON request, an input path and an output path to the
 * helper for that type. Each helper reads the input file, decodes and parses the request, writes
 * the request type into it, calls the matching ESSPDFClientTool method and prints the channel
 * status. The output file is written only when the inner CloudRespMessage reports
 * ClientConstant.SUCCESS.
 */
package cn.org.bjca.seal.esspdf.client.tools;

import cn.org.bjca.seal.esspdf.client.ClientConstant;
import cn.org.bjca.seal.esspdf.client.utils.ClientUtil;
import cn.org.bjca.seal.esspdf.platform.sdk.CommonClientConstant;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ChannelMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.CloudRespMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.DocumentInfo;
import cn.org.bjca.seal.esspdf.platform.sdk.message.ReqMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.message.UserInfoMessage;
import cn.org.bjca.seal.esspdf.platform.sdk.utils.JsonMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.codec.binary.Base64;

/*
 * 电子印章系统客户端入口类
 */
public class ESSPDFClientCommandTool {

	/**
	 * The arguments are ip, port, request type, Base64 JSON request, input file and output file,
	 * and any extra arguments are ignored. Fewer than six throws before the client tool is built,
	 * and a non-numeric port throws NumberFormatException.
	 */
	public static void main(String[] args) throws Exception{
		if(args.length < 6){
			throw new Exception("Parameter error");
		}
		String ip =  args[0];
		int port =  Integer.valueOf(args[1]);
		
		ESSPDFClientTool tool = new ESSPDFClientTool(ip,port);
		String reqType =  args[2];
		
		// Request types are matched with String.equals, so a match must be exact and
		// case-sensitive; any type not listed falls through to the final exception.
		if(reqType.equals(CommonClientConstant.REQUEST_TYPE_CLOUDSEALPDFSIGN)){
			cloudSealPdfSign(tool,reqType,args[3],args[4],args[5]);
		}
		else if(reqType.equals(CommonClientConstant.REQUEST_TYPE_CLOUDSEALUPLOADDOC)||reqType.equals(CommonClientConstant.REQUEST_TYPE_CLOUDSEALCOMMITSIGN)){
			// 103、104 类型不做处理
		}
		else if(reqType.equals(CommonClientConstant.REQUEST_TYPE_CLOUDTEMPLATE)){
			genPDFDocumentAndSign(tool,reqType,args[3],args[4],args[5]);
		}
		else if(reqType.equals(CommonClientConstant.REQUEST_TYPE_CLOUDCLIENT_DIGEST)){
			genClientSignDigest(tool, reqType, args[3], args[4], args[5]);
		}
		else if(reqType.equals(CommonClientConstant.REQUEST_TYPE_CLOUDCLIENT_SIGN)){
			genClientSign(tool, reqType, args[3], args[4], args[5]);
		}
		else if(reqType.equals(CommonClientConstant.REQUEST_TYPE_CLOUDWORDSIGN)){
			pdfSignByWord(tool,reqType,args[3],args[4],args[5]);
		}
		else
		{
			throw new Exception("reqType error");
		}
	
	}
	
	/**
	 * Applies several signing requests to one PDF in turn, and the body returned by each request
	 * becomes the input of the next. With two requests, the second signs the output the first
	 * already signed. The first request whose inner response is missing or not SUCCESS ends the
	 * method without writing any file, and earlier results are dropped.
	 */
	private static void cloudSealPdfSign(ESSPDFClientTool tool,String reqType,String reqContent,String inputFilePath,String outputFilePath) throws IOException,Exception{
		byte[] pdfBty = ClientUtil.readFileToByteArray(new File(inputFilePath));
		byte[] signBty = pdfBty;
		// The request text is decoded from Base64 to UTF-8 JSON. An empty string skips decoding
		// and reaches the parser unchanged.
		if(!(reqContent == null || "".equals(reqContent))){
			reqContent =  new String(Base64.decodeBase64(reqContent),"UTF-8");
		}
		// Here the JSON must be an array of ReqMessage objects. Each element's type is overwritten
		// in the loop, so any type given in the JSON has no effect.
		ReqMessage[] reqs = JsonMapper.nonDefaultMapper().fromJson(reqContent, ReqMessage[].class);
		for(ReqMessage reqMessage:reqs){
			
			reqMessage.setType(reqType);//云签名多印章
			ChannelMessage message = tool.cloudSealPdfSign(reqMessage, signBty);
			CloudRespMessage  resMessage = message.getCloudRespMessage();
			System.out.println(message.getStatusCode() + " " + message.getStatusInfo());
			if(resMessage == null || !ClientConstant.SUCCESS.equals(resMessage.getStatusCode())){
				return;//返回未成功，不输出文件
			}
			// Replacing signBty with the signed body is what chains the requests.
			signBty = message.getBody();
		}
		// If the array is empty, the loop never runs and the input PDF is copied unchanged to
		// outputFilePath.
		ClientUtil.writeByteArrayToFile(new File(outputFilePath), signBty);
		System.out.println("输出文件路径：" + outputFilePath);
	}
	
	/**
	 * Sends a single ReqMessage, not an array, together with the raw input file bytes, and writes
	 * the returned body only on success.
	 */
	private static void genPDFDocumentAndSign(ESSPDFClientTool tool,String reqType,String reqContent,String inputFilePath,String outputFilePath) throws IOException,Exception{
		byte[] bty = ClientUtil.readFileToByteArray(new File(inputFilePath));
		byte[] pdfBty = null;
		if(!(reqContent == null || "".equals(reqContent))){
			reqContent =  new String(Base64.decodeBase64(reqContent),"UTF-8");
		}
		ReqMessage reqMessage = JsonMapper.nonDefaultMapper().fromJson(reqContent, ReqMessage.class);
		reqMessage.setType(reqType);//生成PDF文档并署名（多印章）

		ChannelMessage message = tool.genPDFDocumentAndSign(reqMessage, bty);
		CloudRespMessage  resMessage = message.getCloudRespMessage();
		System.out.println(message.getStatusCode() + " " + message.getStatusInfo());
		// Success is judged by the CloudRespMessage, not by the ChannelMessage status printed
		// above, and a null inner response counts as failure.
		if(resMessage != null && ClientConstant.SUCCESS.equals(resMessage.getStatusCode())){
			pdfBty = message.getBody();
			ClientUtil.writeByteArrayToFile(new File(outputFilePath), pdfBty);
			System.out.println("输出文件路径：" + outputFilePath);
		}
	}

	/**
	 * Same flow as genPDFDocumentAndSign, but the request goes through tool.pdfSignByWord.
	 */
	private static void pdfSignByWord(ESSPDFClientTool tool,String reqType,String reqContent,String inputFilePath,String outputFilePath) throws IOException,Exception{
		byte[] bty = ClientUtil.readFileToByteArray(new File(inputFilePath));
		byte[] pdfBty = null;
		if(!(reqContent == null || "".equals(reqContent))){
			reqContent =  new String(Base64.decodeBase64(reqContent),"UTF-8");
		}
		ReqMessage reqMessage = JsonMapper.nonDefaultMapper().fromJson(reqContent, ReqMessage.class);
		reqMessage.setType(reqType);

		ChannelMessage message = tool.pdfSignByWord(reqMessage, bty);
		CloudRespMessage  resMessage = message.getCloudRespMessage();
		System.out.println(message.getStatusCode() + " " + message.getStatusInfo());
		if(resMessage != null && ClientConstant.SUCCESS.equals(resMessage.getStatusCode())){
			pdfBty = message.getBody();
			ClientUtil.writeByteArrayToFile(new File(outputFilePath), pdfBty);
			System.out.println("输出文件路径：" + outputFilePath);
		}
	}

	/**
	 * Same flow as genPDFDocumentAndSign, but the request goes through tool.genClientSign.
	 */
	private static void genClientSign(ESSPDFClientTool tool,String reqType,String reqContent,String inputFilePath,String outputFilePath) throws IOException,Exception{
		byte[] bty = ClientUtil.readFileToByteArray(new File(inputFilePath));
		byte[] pdfBty = null;
		if(!(reqContent == null || "".equals(reqContent))){
			reqContent =  new String(Base64.decodeBase64(reqContent),"UTF-8");
		}
		ReqMessage reqMessage = JsonMapper.nonDefaultMapper().fromJson(reqContent, ReqMessage.class);
		reqMessage.setType(reqType);

		ChannelMessage message = tool.genClientSign(reqMessage, bty);
		CloudRespMessage  resMessage = message.getCloudRespMessage();
		System.out.println(message.getStatusCode() + " " + message.getStatusInfo());
		if (resMessage != null && ClientConstant.SUCCESS.equals(resMessage.getStatusCode())) {
			pdfBty = message.getBody();
			ClientUtil.writeByteArrayToFile(new File(outputFilePath), pdfBty);
			System.out.println("输出文件路径：" + outputFilePath);
		}
	}

	/**
	 * Same flow as genPDFDocumentAndSign, but the request goes through tool.genClientSignDigest,
	 * and the output file receives whatever body that call returns.
	 */
	private static void genClientSignDigest(ESSPDFClientTool tool,String reqType,String reqContent,String inputFilePath,String outputFilePath) throws IOException,Exception{
		byte[] bty = ClientUtil.readFileToByteArray(new File(inputFilePath));
		byte[] pdfBty = null;
		if(!(reqContent == null || "".equals(reqContent))){
			reqContent =  new String(Base64.decodeBase64(reqContent),"UTF-8");
		}
		ReqMessage reqMessage = JsonMapper.nonDefaultMapper().fromJson(reqContent, ReqMessage.class);
		reqMessage.setType(reqType);

		ChannelMessage message = tool.genClientSignDigest(reqMessage, bty);
		CloudRespMessage  resMessage = message.getCloudRespMessage();
		System.out.println(message.getStatusCode() + " " + message.getStatusInfo());
		if (resMessage != null && ClientConstant.SUCCESS.equals(resMessage.getStatusCode())) {
			pdfBty = message.getBody();
			ClientUtil.writeByteArrayToFile(new File(outputFilePath), pdfBty);
			System.out.println("输出文件路径：" + outputFilePath);
		}
	}

	/**
	 * Builds the request from positional arguments instead of JSON. args[3] holds '#'-separated
	 * rule numbers, args[4] and args[5] the input and output paths, and args[6] to args[9] the
	 * appId, channelId, credit type and credit code. Fewer than ten arguments throws
	 * ArrayIndexOutOfBoundsException. args[10] to args[15] are optional and fall back to empty
	 * strings, except policyType, which defaults to "1".
	 */
	private static void cloudSealPdfSignSingle(String[] args) throws IOException,Exception{
		String ip =  args[0];
		int port =  Integer.valueOf(args[1]);
		String ruleNumArray =  args[3];
		String inputFilePath =  args[4];
		String outputFilePath =  args[5];
		String appId = args[6];
		String channelId = args[7];
		String creditType = args[8];
		String creditCode = args[9];
		String userName = "";
		if(args.length > 10){
			userName = args[10];
		}

		// 文档名称同时用作文档描述
		String docName = "";
		if(args.length > 11){
			docName = args[11];
		}
		String mobilePhone = "";
		if(args.length > 12){
			mobilePhone = args[12];
		}
		String policyType = "1";
		if(args.length > 13){
			policyType = args[13];
		}

		String signCert = "";
		if(args.length > 14){
			signCert = args[14];
		}

		String signData = "";
		if(args.length > 15){
			signData = args[15];
		}
		
		ArrayList<String> ruleNumList = new ArrayList<String>();
		// Splitting "A#B" gives ["A","B"], but the request below still carries the joined string
		// through setRuleNum.
		String[] ruleNums = ruleNumArray.split("#");
		for (int i = 0; i < ruleNums.length; i++) {
			ruleNumList.add(ruleNums[i]);
			
		}
		byte[] pdfBty = ClientUtil.readFileToByteArray(new File(inputFilePath));
		ReqMessage reqMessage = new ReqMessage();
		reqMessage.setRuleNum(ruleNumArray);
		reqMessage.setDocumentInfo(getDoc(docName, docName));
		reqMessage.setPolicyType(policyType);
		UserInfoMessage user = new UserInfoMessage();
		user.setUserName(userName);
		user.addCreditCode(creditType, creditCode);
		user.setChannelId(channelId);
		user.setMobilePhone(mobilePhone);
		reqMessage.setAppId(appId);
		reqMessage.setSignCert(signCert);
		reqMessage.setSignData(signData);
		reqMessage.setUserinfo(user);
		// This path creates its own client from args[0] and args[1] instead of receiving one from
		// main.
		ESSPDFClientTool tool = new ESSPDFClientTool(ip,port);
		ChannelMessage message = tool.cloudSealPdfSign(reqMessage, pdfBty);
		CloudRespMessage  resMessage = message.getCloudRespMessage();
		System.out.println(message.getStatusCode() + " " + message.getStatusInfo());
		if(resMessage != null && ClientConstant.SUCCESS.equals(resMessage.getStatusCode())){
			ClientUtil.writeByteArrayToFile(new File(outputFilePath), message.getBody());
			System.out.println("输出文件路径：" + outputFilePath);
		}

	}

	/**
	 * Returns a DocumentInfo with the given name and description; cloudSealPdfSignSingle passes
	 * docName for both.
	 */
	static DocumentInfo getDoc(String name,String desc){
		DocumentInfo doc = new DocumentInfo();
		doc.setDocuName(name);
		doc.setFileDesc(desc);
		return doc;
	}
}
