/*
 * Extends ClientSignMessage with one package-private signer field that has no accessors.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

/**
 * 
 * @ClassName: MultiUserClientSignMessage
 */
public class MultiUserClientSignMessage extends ClientSignMessage {
	private static final long serialVersionUID = -627715993151821942L;
	
	/** 签章人信息 */
	AnysignSigner signer;
}
