// Stand-in for the OPPO (HeyTap) push SDK: a PushCallback that does nothing unless overridden.
package com.heytap.mcssdk.callback;

public class PushAdapter implements PushCallback {

    @Override
    public void onRegister(int code, String regId) {
    }
}
