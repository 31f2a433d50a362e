/*
 * Server answer read through getters only; no setter or constructor fills the fields, so
 * deserialisation does.
 */
package com.mc.android.maseraticonnect.account.modle.remove;

import java.io.Serializable;

/**
 * Whether the account can be removed now; when not, the reasons and the date from which it can.
 * Serializable because the reason screen receives it as an intent extra.
 */
public class AccountRemoveReasonResponse implements Serializable {

    private boolean canLogoff;

    /**
     * Kept as the string the server sent; nothing here parses it.
     */
    private String canLogoffDate;

    /**
     * Five fixed slots rather than a list; each may be null when the server leaves it out.
     */
    private String reasonOne;
    private String reasonTwo;
    private String reasonThree;
    private String reasonFour;
    private String reasonFive;

    public boolean isCanLogoff() {
        return canLogoff;
    }

    public String getCanLogoffDate() {
        return canLogoffDate;
    }

    public String getReasonOne() {
        return reasonOne;
    }

    public String getReasonTwo() {
        return reasonTwo;
    }

    public String getReasonThree() {
        return reasonThree;
    }

    public String getReasonFour() {
        return reasonFour;
    }

    public String getReasonFive() {
        return reasonFive;
    }
}
