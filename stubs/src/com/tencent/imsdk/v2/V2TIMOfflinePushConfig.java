// Stand-in for the IM SDK (V2TIM API): binds a vendor push token to the IM account under a business id.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushConfig {

    private final long businessID;
    private final String token;

    public V2TIMOfflinePushConfig(long businessID, String token) {
        this.businessID = businessID;
        this.token = token;
    }

    public long getBusinessID() {
        return businessID;
    }

    public String getToken() {
        return token;
    }
}
