/*
 * Holds three strings for an authorisation step, an option, an encrypted PIN and a signature, as a
 * bean; unlike the other message classes here, it does not implement Serializable.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

public class SignAuthInfo {
	private String challengeOpt;
	   private String encPin;

	    private String challengeSign;

	    public String getChallengeOpt() {
	        return challengeOpt;
	    }

	    public void setChallengeOpt(String challengeOpt) {
	        this.challengeOpt = challengeOpt;
	    }

	    public String getEncPin() {
	        return encPin;
	    }

	    public void setEncPin(String encPin) {
	        this.encPin = encPin;
	    }

	    public String getChallengeSign() {
	        return challengeSign;
	    }

	    public void setChallengeSign(String challengeSign) {
	        this.challengeSign = challengeSign;
	    }
}
