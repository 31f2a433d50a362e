/*
 * Carries one locale string, iovLocal, sent through the language presenter's settingLanguage call.
 */
package com.mc.android.maseraticonnect.personal.modle.language;

public class LanguageRequest {
    private String iovLocal;

    public String getIovLocal() {
        return iovLocal;
    }

    public void setIovLocal(String iovLocal) {
        this.iovLocal = iovLocal;
    }
}
