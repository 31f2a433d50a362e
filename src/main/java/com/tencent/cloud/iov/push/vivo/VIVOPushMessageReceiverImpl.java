/*
 * Handles vivo push SDK callbacks. When a clicked notification has non-empty content, that content
 * goes to TXPushManager to parse its custom extra data. A received registration ID is stored and
 * also set as the TIM offline push token.
 */
package com.tencent.cloud.iov.push.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.cloud.iov.push.TXPushManager;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    private String mRegId;
    private String mMessage;


    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        mMessage = msg.getContent();
        // Null or empty content is skipped, so the parser only ever sees a real payload.
        if(!TextUtils.isEmpty(mMessage)){
            // 解析自定义消息内容
            TXPushManager.getInstance().parseOfflinePushMsgExtData(context,mMessage);
        }
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        mRegId = regId;

        // 保存平台的 token 信息，并设置给 TIM SDK
        TXPushManager.getInstance().saveOfflinePushToken(regId);
        TXPushManager.getInstance().setTIMOfflinePushToken(regId);
    }
}
