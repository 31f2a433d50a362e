/*
 * Request body naming a phone number, its nation value and an optional Captcha. Two of the three
 * constructors fix nation to "86". The captcha stays null unless the third constructor or
 * setCaptcha supplies it.
 */
package com.mc.android.maseraticonnect.personal.modle.account;

import android.text.TextUtils;

import com.mc.android.maseraticonnect.account.modle.base.Captcha;

public class PhoneVerificationCodeRequest {

    /**
     * nation : string
     * phone : string
     */

    private String nation;
    private String phone;


    protected Captcha captcha;

    public PhoneVerificationCodeRequest(String nation, String phone) {
        this.nation = nation;
        this.phone = phone;
    }

    public PhoneVerificationCodeRequest(String phone) {
        this.nation = "86";
        this.phone = phone;
    }

    public PhoneVerificationCodeRequest(String phone, Captcha captcha) {
        this.nation = "86";
        this.phone = phone;
        this.captcha = captcha;
    }


    public Captcha getCaptcha() {
        // Returned as stored with no fallback, so this can be null, while the nation and phone
        // getters turn null into "".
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
