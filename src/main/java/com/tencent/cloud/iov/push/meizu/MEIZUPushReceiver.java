/*
 * Receives callbacks from the Meizu push SDK, and only the registration-status callback acts on
 * them. It takes the platform push ID and hands it to TXPushManager twice: once to store it and
 * once to give it to the TIM SDK as the offline push token. The switch, unregister, tag and alias
 * callbacks have empty bodies, so those results are dropped.
 */
package com.tencent.cloud.iov.push.meizu;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.tencent.cloud.iov.push.TXPushManager;

public class MEIZUPushReceiver extends MzPushMessageReceiver {
    private static final String TAG = "MEIZUPushReceiver";

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        // 检查通知栏和透传消息开关状态回调
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // 注册状态回调：保存平台 token 并设置给 TIM SDK
        String pushId = registerStatus.getPushId();
        // Both calls get the push ID exactly as the SDK reports it, so a null or empty ID is
        // passed on unchanged.
        TXPushManager.getInstance().saveOfflinePushToken(pushId);
        TXPushManager.getInstance().setTIMOfflinePushToken(pushId);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        // 反注册状态回调
    }

    @Override
    public void onRegister(Context context, String s) {
        // 通过广播来接收pushid的形式返回
    }

    @Override
    public void onUnRegister(Context context, boolean b) {
        // 通过广播来接收注销是否成功的形式返回
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        // 设置/删除标签回调
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        // 设置/删除通知栏别名回调
    }
}
