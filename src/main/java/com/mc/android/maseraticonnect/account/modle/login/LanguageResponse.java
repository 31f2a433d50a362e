/*
 * Reply to the language request; its single iovLocal field is read back with null or empty mapped
 * to "".
 */
package com.mc.android.maseraticonnect.account.modle.login;

import android.text.TextUtils;

public class LanguageResponse {
    private String iovLocal;

    public String getIovLocal() {
        return TextUtils.isEmpty(iovLocal) ? "" : iovLocal;
    }

    public void setIovLocal(String iovLocal) {
        this.iovLocal = iovLocal;
    }
}
