// Stand-in for the OPPO (HeyTap) push SDK: registration result; code 0 is success.
package com.heytap.mcssdk.callback;

public interface PushCallback {

    /**
     * Only the registration callback is declared here. The SDK's interface also has callbacks for
     * unregistering and push status.
     */
    void onRegister(int code, String regId);
}
