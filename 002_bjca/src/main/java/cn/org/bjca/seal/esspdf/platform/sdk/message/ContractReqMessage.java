/*
 * Extends ReqMessage with the list of per-signer contract signing requests.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.util.List;

/**
 * 
 * @ClassName: ContractReqMessage
 * @Description: 多人合同客户端请求数据
 * 
 */
public class ContractReqMessage extends ReqMessage {
	/**
	 * Fixed stream version 1L; changing it breaks deserialization of earlier serialized forms.
	 */
	private static final long serialVersionUID = 1L;

	/** 参与合同签署的签章请求信息 **/
	private List<ContractClientSignMessage> contractSignMessages;

	/**
	 * Null until set, because the list has no default.
	 */
	public List<ContractClientSignMessage> getContractSignMessages() {
		return contractSignMessages;
	}

	public void setContractSignMessages(List<ContractClientSignMessage> contractSignMessages) {
		this.contractSignMessages = contractSignMessages;
	}
}
