/*
 * Request body: the parent's nation and phone plus the code that was typed in.
 */
package com.mc.android.maseraticonnect.account.modle.register;

/**
 * Submits the SMS code the server sent to a phone.
 */
public class SubmitVerificationCodeRequest extends VerificationCodeRequest {

    private String code;

    public SubmitVerificationCodeRequest(String nation, String phone, String code) {
        // The parent stores nation and phone.
        super(nation, phone);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
