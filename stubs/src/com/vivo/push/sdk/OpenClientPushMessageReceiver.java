// Stand-in for the vivo push SDK: the app's receiver for push service broadcasts.
// Declare the subclass in the manifest with an intent filter for ACTION_RECEIVE. A broadcast with
// EXTRA_REG_ID reports the registration id; one with EXTRA_CONTENT reports a tapped notification.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";

    public static final String EXTRA_REG_ID = "reg_id";

    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        if (intent.hasExtra(EXTRA_REG_ID)) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
        }
        if (intent.hasExtra(EXTRA_CONTENT)) {
            UPSNotificationMessage message = new UPSNotificationMessage();
            message.setContent(intent.getStringExtra(EXTRA_CONTENT));
            onNotificationMessageClicked(context, message);
        }
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);
}
