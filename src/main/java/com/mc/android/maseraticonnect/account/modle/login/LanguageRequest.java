/*
 * Request body for ILoginPresenter.getLanguage, carrying only a user ID.
 */
package com.mc.android.maseraticonnect.account.modle.login;

public class LanguageRequest {
    private String userId;

    public LanguageRequest(String userId) {
        this.userId = userId;
    }
}
