/*
 * Serializable request carrying a user's MSSP ID, a change type and the new status or mobile
 * number. It has no setters, so its values come from createRequest; a plain new instance has every
 * field null.
 */
package cn.org.bjca.mssp.mssg.base;

import java.io.Serializable;

/**
 * 修改用户信息请求：changeType 为 MOBLIE、STATUS 或 DELETE
 */
public class ChangeUserInfoRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    private String msspID;
    private String changeType;
    private String newStatus;
    private String newMobile;

    /**
     * Stores all four arguments without checks, so null, empty or unexpected changeType values
     * pass through unchanged.
     */
    public static ChangeUserInfoRequest createRequest(String msspID, String changeType, String newStatus, String newMobile) {
        ChangeUserInfoRequest req = new ChangeUserInfoRequest();
        req.msspID = msspID;
        req.changeType = changeType;
        req.newStatus = newStatus;
        req.newMobile = newMobile;
        return req;
    }

    public String getMsspID() {
        return msspID;
    }

    public String getChangeType() {
        return changeType;
    }

    public String getNewStatus() {
        return newStatus;
    }

    public String getNewMobile() {
        return newMobile;
    }
}
