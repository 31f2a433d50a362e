/*
 * Declares an empty response class that has no fields and no methods.
 */
package com.mc.android.maseraticonnect.account.modle.register;

public class VerificationCodeResponse {}
