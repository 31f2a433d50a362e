// Stand-in for the IM SDK (V2TIM API): the offline push part of a message; ext is the app's own payload.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {

    private byte[] ext = new byte[0];

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext != null ? ext : new byte[0];
    }
}
