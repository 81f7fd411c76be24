/*
 * Pairs the seal used for a signature with the MSSPSignResult from the mssp client library, so
 * both travel together as one serializable object. Neither field is checked beyond its setter.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import cn.org.bjca.mssp.mssg.client.MSSPSignResult;

import java.io.Serializable;

public class SignSealResult implements Serializable {

    private static final long serialVersionUID = -7507930299333520734L;

    private UserSeal  userSeal;

    private MSSPSignResult signResult;

    public UserSeal getUserSeal() {
        return userSeal;
    }

    public void setUserSeal(UserSeal userSeal) {
        this.userSeal = userSeal;
    }

    public MSSPSignResult getSignResult() {
        return signResult;
    }

    public void setSignResult(MSSPSignResult signResult) {
        this.signResult = signResult;
    }
}
