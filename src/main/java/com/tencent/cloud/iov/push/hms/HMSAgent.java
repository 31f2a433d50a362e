/*
 * Keeps the Application given to init as shared static state; connect and getToken depend on it,
 * and destroy clears it so both report -1 again.
 */
package com.tencent.cloud.iov.push.hms;

import android.app.Application;
import android.content.Intent;

import com.tencent.cloud.iov.push.hms.common.handler.ConnectHandler;
import com.tencent.cloud.iov.push.hms.core.handler.GetTokenHandler;

import java.util.UUID;

/**
 * Entry to the Huawei push service (HMS) of the device. The service itself is the phone's, not
 * this app's: here a connect succeeds, and a token request is answered the way HMS answers it, by
 * an "action.updateToken" broadcast to {@link HuaweiPushReceiver}.
 */
public class HMSAgent {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void connect(ConnectHandler handler) {
        if (handler != null) {
            // A null handler is ignored; the result is 0 only between init and destroy.
            handler.onConnect(sApplication != null ? 0 : -1);
        }
    }

    public static void destroy() {
        sApplication = null;
    }

    public static class Push {

        public static void getToken(GetTokenHandler handler) {
            if (sApplication == null) {
                // The handler must not be null here, as it is called without a check.
                handler.onResult(-1);
                return;
            }
            // Success is reported before the broadcast goes out; each call sends a new random UUID
            // as the token, addressed explicitly to HuaweiPushReceiver.
            handler.onResult(0);
            Intent intent = new Intent("action.updateToken");
            intent.putExtra("action.updateToken", UUID.randomUUID().toString());
            intent.setClass(sApplication, HuaweiPushReceiver.class);
            sApplication.sendBroadcast(intent);
        }
    }
}
