/*
 * Fans every received broadcast out to a static list of callbacks; the action is not checked here,
 * so each callback must look at intent.getAction() itself.
 */
package com.tencent.cloud.iov.push.hms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the HMS broadcasts (a new token as "action.updateToken", a message as
 * "action.updateUI") and hands each to the registered callbacks.
 */
public class HuaweiPushReceiver extends BroadcastReceiver {

    public interface IPushCallback {
        void onReceive(Intent intent);
    }

    /**
     * Copy-on-write, so a callback may register or unregister while onReceive iterates; the loop
     * keeps its snapshot. Callbacks stay in the list until removed.
     */
    private static final List<IPushCallback> sCallbacks = new CopyOnWriteArrayList<>();

    public static void registerPushCallback(IPushCallback callback) {
        if (callback != null && !sCallbacks.contains(callback)) {
            sCallbacks.add(callback);
        }
    }

    public static void unRegisterPushCallback(IPushCallback callback) {
        sCallbacks.remove(callback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (IPushCallback callback : sCallbacks) {
            callback.onReceive(intent);
        }
    }
}
