/*
 * Declares an enumeration with no constants, so values() returns an empty array.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

public enum MSSGPRequestPart {
	;
}
