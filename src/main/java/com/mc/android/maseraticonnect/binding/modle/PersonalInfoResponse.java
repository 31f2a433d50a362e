/*
 * Holds a user profile: contact and phone fields, current-vehicle text, and flags for linked
 * accounts, an existing ID number and a set password. Setters store values unchanged, so null can
 * sit in a field, while the getters that use TextUtils never hand out null: null or empty becomes
 * an empty string. Three getters go through StringUtils.handleNullString instead.
 */
package com.mc.android.maseraticonnect.binding.modle;

import android.text.TextUtils;

import com.tencent.cloud.iov.util.StringUtils;

public class PersonalInfoResponse {
    /**
     * iconUrl : string
     * nick : string
     * emergencyContactPerson : string
     * emergencyContactNumber : string
     * userPhone : string
     * userNation : string
     * iovBackupPhone : string
     * iovMailAddress : string
     * idNumExist : true
     * iovCurrentVehicle : string
     * email : string
     * wxBind : true
     * qqBind : true
     * hasSetPwd : true
     * name : string
     */

    private String iconUrl;
    /**
     * Read back through StringUtils.handleNullString, not the empty check most other string fields
     * use.
     */
    private String nick;
    private String emergencyContactPerson;
    private String emergencyContactNumber;
    private String userPhone;
    private String userNation;
    private String iovBackupPhone;
    private String iovMailAddress;
    /**
     * Boolean fields start false, so a flag that is never set reads as false.
     */
    private boolean idNumExist;
    private String iovCurrentVehicle;
    private String email;
    private boolean wxBind;
    private boolean qqBind;
    private boolean hasSetPwd;
    private String name;

    /**
     * Returns "" for both null and empty, so callers cannot tell an absent icon from an empty one.
     */
    public String getIconUrl() {
        return TextUtils.isEmpty(iconUrl) ? "" : iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getNick() {
        return StringUtils.handleNullString(nick);
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getEmergencyContactPerson() {
        return StringUtils.handleNullString(emergencyContactPerson);
    }

    public void setEmergencyContactPerson(String emergencyContactPerson) {
        this.emergencyContactPerson = emergencyContactPerson;
    }

    /**
     * Same null-or-empty to "" rule as the icon getter; the value is returned unformatted.
     */
    public String getEmergencyContactNumber() {
        return TextUtils.isEmpty(emergencyContactNumber) ? "" : emergencyContactNumber;
    }

    public void setEmergencyContactNumber(String emergencyContactNumber) {
        this.emergencyContactNumber = emergencyContactNumber;
    }

    public String getUserPhone() {
        return TextUtils.isEmpty(userPhone) ? "" : userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserNation() {
        return TextUtils.isEmpty(userNation) ? "" : userNation;
    }

    public void setUserNation(String userNation) {
        this.userNation = userNation;
    }

    public String getIovBackupPhone() {
        return TextUtils.isEmpty(iovBackupPhone) ? "" : iovBackupPhone;
    }

    public void setIovBackupPhone(String iovBackupPhone) {
        this.iovBackupPhone = iovBackupPhone;
    }

    /**
     * A blank mail address comes back as "", so a length check is enough to detect it.
     */
    public String getIovMailAddress() {
        return TextUtils.isEmpty(iovMailAddress) ? "" : iovMailAddress;
    }

    public void setIovMailAddress(String iovMailAddress) {
        this.iovMailAddress = iovMailAddress;
    }

    /**
     * Plain read; no default beyond Java's false.
     */
    public boolean isIdNumExist() {
        return idNumExist;
    }

    public void setIdNumExist(boolean idNumExist) {
        this.idNumExist = idNumExist;
    }

    public String getIovCurrentVehicle() {
        return TextUtils.isEmpty(iovCurrentVehicle) ? "" : iovCurrentVehicle;
    }

    public void setIovCurrentVehicle(String iovCurrentVehicle) {
        this.iovCurrentVehicle = iovCurrentVehicle;
    }

    public String getEmail() {
        return TextUtils.isEmpty(email) ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isWxBind() {
        return wxBind;
    }

    public void setWxBind(boolean wxBind) {
        this.wxBind = wxBind;
    }

    public boolean isQqBind() {
        return qqBind;
    }

    public void setQqBind(boolean qqBind) {
        this.qqBind = qqBind;
    }

    /**
     * True only after setHasSetPwd(true) has been called or the field has otherwise been written.
     */
    public boolean isHasSetPwd() {
        return hasSetPwd;
    }

    public void setHasSetPwd(boolean hasSetPwd) {
        this.hasSetPwd = hasSetPwd;
    }

    /**
     * Uses the same helper as getNick and getEmergencyContactPerson, so these three share one null
     * rule that may differ from the "" rule of the rest.
     */
    public String getName() {
        return StringUtils.handleNullString(name);
    }

    public void setName(String name) {
        this.name = name;
    }
}
