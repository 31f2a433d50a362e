// Stand-in for the IM SDK (V2TIM API): settings given to initSDK.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {

    private int logLevel;

    /**
     * The level is only stored and nothing reads it, whereas the SDK applies it to its own
     * logging.
     */
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
