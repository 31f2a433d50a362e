// Stand-in for the IM SDK (V2TIM API): result of an operation, called on the main thread.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {

    void onSuccess();

    void onError(int code, String desc);
}
