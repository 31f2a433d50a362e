/*
 * Immutable holder of one ID card number, set in the constructor and exposed only through its
 * getter.
 */
package com.mc.android.maseraticonnect.personal.modle.account;

/**
 * The ID card number the server checks against the account's before a phone or PIN change.
 */
public class CheckIDCardRequest {

    private String idNumber;

    public CheckIDCardRequest(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
