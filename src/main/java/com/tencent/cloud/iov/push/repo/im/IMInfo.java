package com.tencent.cloud.iov.push.repo.im;

/**
 * IM sign-in data: the IM app id, account type, user identifier and its signature.
 */
public class IMInfo {
    private int appId;
    private int accType;
    private String identifier;
    private String userSig;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getAccType() {
        return accType;
    }

    public void setAccType(int accType) {
        this.accType = accType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
