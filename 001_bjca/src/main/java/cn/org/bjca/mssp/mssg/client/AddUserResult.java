/*
 * Holds three strings set once in the constructor and only read afterwards, so an instance never
 * changes.
 */
package cn.org.bjca.mssp.mssg.client;

import java.io.Serializable;

public class AddUserResult implements Serializable {
    private static final long serialVersionUID = 6487268861249179813L;
    private String userQrCode;
    private String msspId;
    private String authCode;

    /**
     * The argument order is msspId, authCode, userQrCode, which differs from the field order. All
     * three are Strings, so swapped arguments still compile.
     */
    public AddUserResult(String msspId, String authCode, String userQrCode) {
        this.userQrCode = userQrCode;
        this.msspId = msspId;
        this.authCode = authCode;
    }

    public String getUserQrCode() {
        return userQrCode;
    }

    public String getMsspId() {
        return msspId;
    }

    public String getAuthCode() {
        return authCode;
    }

    @Override
    public String toString() {
        return "AddUserResult [userQrCode=" + userQrCode + ", msspId=" + msspId + ", authCode=" + authCode + "]";
    }


}
