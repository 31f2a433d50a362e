/*
 * Immutable holder of the three submission values, all set in one constructor call and only read
 * back through getters. Nothing checks them, so null or empty values pass through unchanged.
 */
package com.mc.android.maseraticonnect.personal.modle.account;

/**
 * The code the user typed, with the phone it was sent to (null for an e-mail code).
 */
public class SubmitVerificationCodeRequest {

    private String nation;

    private String phone;

    private String code;

    public SubmitVerificationCodeRequest(String nation, String phone, String code) {
        this.nation = nation;
        this.phone = phone;
        this.code = code;
    }

    public String getNation() {
        return nation;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }
}
