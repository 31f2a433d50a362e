package com.mc.android.maseraticonnect.account.modle.login;

import com.mc.android.maseraticonnect.account.modle.base.Captcha;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;

/**
 * First step of the SRP sign-in: the phone number, with a captcha answer when the server asked for
 * one.
 */
public class ChallengeRequest extends VerificationCodeRequest {
    public ChallengeRequest(String nation, String phone) {
        super(nation, phone);
    }

    public ChallengeRequest(String nation, String phone, Captcha captcha) {
        super(nation, phone);
        this.captcha = captcha;
    }
}
