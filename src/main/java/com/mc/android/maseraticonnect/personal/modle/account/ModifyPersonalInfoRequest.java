/*
 * Carries editable profile values (nickname, locale, country and an emergency contact), each set
 * through its own setter. Every getter checks its field with TextUtils.isEmpty and returns "" for
 * null or zero length, so reading any property never yields null.
 */
package com.mc.android.maseraticonnect.personal.modle.account;

import android.text.TextUtils;

public class ModifyPersonalInfoRequest {

    /**
     * nick : string
     * iovLocal : zh-hans-cn
     * iovCountry : CN
     * emergencyContactPerson : string
     * emergencyContactNumber : 0591=12345678
     */

    private String nick;
    private String iovLocal;
    private String iovCountry;
    private String emergencyContactPerson;
    private String emergencyContactNumber;

    public String getNick() {
        // TextUtils.isEmpty is true for null and "", so null becomes "", while " " (a single
        // space) comes back unchanged because nothing is trimmed.
        return TextUtils.isEmpty(nick) ? "" : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIovLocal() {
        return TextUtils.isEmpty(iovLocal) ? "" : iovLocal;
    }

    public void setIovLocal(String iovLocal) {
        this.iovLocal = iovLocal;
    }

    public String getIovCountry() {
        return TextUtils.isEmpty(iovCountry) ? "" : iovCountry;
    }

    public void setIovCountry(String iovCountry) {
        this.iovCountry = iovCountry;
    }

    public String getEmergencyContactPerson() {
        return TextUtils.isEmpty(emergencyContactPerson) ? "" : emergencyContactPerson;
    }

    public void setEmergencyContactPerson(String emergencyContactPerson) {
        this.emergencyContactPerson = emergencyContactPerson;
    }

    public String getEmergencyContactNumber() {
        // The value is stored and returned as given, for example "0591=12345678" from the key
        // comment; no parsing or validation happens here.
        return TextUtils.isEmpty(emergencyContactNumber) ? "" : emergencyContactNumber;
    }

    public void setEmergencyContactNumber(String emergencyContactNumber) {
        this.emergencyContactNumber = emergencyContactNumber;
    }
}
