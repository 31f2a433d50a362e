package com.mc.android.maseraticonnect.account.modle.register;

/**
 * Reply to a request for an SMS or e-mail code; callers read only the envelope's code and message.
 */
public class VerificationCodeResponse {
}
