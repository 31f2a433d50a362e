package com.mc.android.maseraticonnect.account.view;

/**
 *
 * Captcha sdk verify call back
 *
 */
public interface OnCaptchaListener {

    /**
     * Called with the captcha result and a message once the user finishes verifying.
     */
    void onClickVerify(String result, String message);
}
