// Stand-in for the IM SDK (V2TIM API): keeps the vendor push token bound to the logged-in account.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

public class V2TIMOfflinePushManager {

    private V2TIMOfflinePushConfig config;

    V2TIMOfflinePushManager() {
    }

    /** Needs a logged-in user and a non-empty token. */
    public void setOfflinePushConfig(final V2TIMOfflinePushConfig config, final V2TIMCallback callback) {
        final V2TIMManager manager = V2TIMManager.getInstance();
        manager.post(() -> {
            if (manager.getLoginUser() == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_USER_NOT_LOGGED_IN, "not logged in");
            } else if (config == null || TextUtils.isEmpty(config.getToken())) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "empty push token");
            } else {
                // The config is only kept in memory here, while the SDK sends the token to its
                // server for offline pushes.
                this.config = config;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The config last accepted, or null. */
    public V2TIMOfflinePushConfig getOfflinePushConfig() {
        return config;
    }
}
