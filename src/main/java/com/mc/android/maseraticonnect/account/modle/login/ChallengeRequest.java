/*
 * Request body: a phone number split into its dialling prefix and the number, plus an optional
 * captcha answer for a retry.
 */
package com.mc.android.maseraticonnect.account.modle.login;

import com.mc.android.maseraticonnect.account.modle.base.Captcha;

/**
 * Asks the server for the SRP challenge of a phone number; nation holds the dialling prefix.
 */
public class ChallengeRequest {

    private String nation;
    private String phone;
    // 图形验证码
    private Captcha captcha;

    /**
     * First attempt: captcha stays null.
     */
    public ChallengeRequest(String nation, String phone) {
        this.nation = nation;
        this.phone = phone;
    }

    /**
     * The same request again, with the captcha the server asked for.
     */
    public ChallengeRequest(String nation, String phone, Captcha captcha) {
        // Reuses the two-argument constructor, so both forms set nation and phone the same way.
        this(nation, phone);
        this.captcha = captcha;
    }
}
