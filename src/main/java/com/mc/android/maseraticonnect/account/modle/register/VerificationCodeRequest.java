/*
 * Request for a verification code to be sent to a phone number, with a nation code and an optional
 * captcha object. The constructors that take no nation argument fill in "86", and the getters map
 * null or empty strings to "".
 */
package com.mc.android.maseraticonnect.account.modle.register;

import android.text.TextUtils;

import com.mc.android.maseraticonnect.account.modle.base.Captcha;

public class VerificationCodeRequest {

    private String nation;
    private String phone;
    protected Captcha captcha; // 图形验证码

    public VerificationCodeRequest(String nation, String phone) {
        this.nation = nation;
        this.phone = phone;
    }

    /**
     * Example: new VerificationCodeRequest(phone) leaves captcha null, and getNation() returns
     * "86".
     */
    public VerificationCodeRequest(String phone) {
        this.nation = "86";
        this.phone = phone;
    }

    public VerificationCodeRequest(String phone, Captcha captcha) {
        this.nation = "86";
        this.phone = phone;
        this.captcha = captcha;
    }

    public Captcha getCaptcha() {
        return captcha;
    }

    public void setCaptcha(Captcha captcha) {
        this.captcha = captcha;
    }

    public String getNation() {
        return TextUtils.isEmpty(nation) ? "" : nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPhone() {
        return TextUtils.isEmpty(phone) ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
