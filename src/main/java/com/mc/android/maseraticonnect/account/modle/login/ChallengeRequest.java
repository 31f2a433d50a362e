package com.mc.android.maseraticonnect.account.modle.login;

import com.mc.android.maseraticonnect.account.modle.base.Captcha;

/**
 * Asks the server for a sign-in challenge for a phone number; captcha is set when the server
 * asked for one.
 */
public class ChallengeRequest {

    private String nation;

    private String username;

    private Captcha captcha;

    public ChallengeRequest(String nation, String username) {
        this.nation = nation;
        this.username = username;
    }

    public ChallengeRequest(String nation, String username, Captcha captcha) {
        this.nation = nation;
        this.username = username;
        this.captcha = captcha;
    }

    public String getNation() {
        return nation;
    }

    public String getUsername() {
        return username;
    }

    public Captcha getCaptcha() {
        return captcha;
    }
}
