/*
 * Extends CloudRespMessage with a list of per-user signing info for a multi-party contract.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.util.List;

/**
 * 此类用于多人合同回写信息封装
 *
 */
public class ContractCloudRespMessage extends CloudRespMessage {

    private static final long serialVersionUID = -4391533494997033172L;

    /**
     * 区分C端用户合同签署的请求流水号和手机号
     * */
    private List<UserSignInfoMessage> userSignInfoList;

    /**
     * Returns null until setUserSignInfoList is called, because the list has no default.
     */
    public List<UserSignInfoMessage> getUserSignInfoList() {
        return userSignInfoList;
    }

    public void setUserSignInfoList(List<UserSignInfoMessage> userSignInfoList) {
        this.userSignInfoList = userSignInfoList;
    }
}
