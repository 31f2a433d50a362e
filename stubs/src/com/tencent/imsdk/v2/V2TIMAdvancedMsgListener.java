// Stand-in for the IM SDK (V2TIM API): incoming message events; does nothing unless overridden.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {

    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
