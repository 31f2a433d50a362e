/*
 * Holds a user's profile as read back: icon, nickname, name, contact and phone details, mail,
 * current vehicle, and flags for account bindings, a set password and an existing id number. No
 * String getter returns its field directly. Most use TextUtils.isEmpty to turn null or "" into "",
 * while nick, emergencyContactPerson and name go through StringUtils.handleNullString instead. The
 * four booleans have no fallback logic and read false until set.
 */
package com.mc.android.maseraticonnect.personal.modle.account;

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
     * wxBind : true
     * qqBind : true
     * hasSetPwd : true
     */

    private String iconUrl;
    private String nick;
    private String emergencyContactPerson;
    private String emergencyContactNumber;
    private String userPhone;
    private String userNation;
    private String iovBackupPhone;
    private String iovMailAddress;
    /**
     * idNumExist, iovCurrentVehicle, email and name are absent from the key comment above, but
     * they have getters and setters like the listed fields.
     */
    private boolean idNumExist;
    private String iovCurrentVehicle;
    /**
     * email is a separate field from iovMailAddress; each has its own getter and setter, and
     * neither falls back to the other.
     */
    private String email;
    private boolean wxBind;
    private boolean qqBind;
    private boolean hasSetPwd;
    private String name;

    public String getIconUrl() {
        return TextUtils.isEmpty(iconUrl) ? "" : iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getNick() {
        // Uses StringUtils.handleNullString rather than the TextUtils check used by most getters
        // here, so that helper decides what null or "" turns into.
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

    public String getEmergencyContactNumber() {
        // For example, a null or "" number reads as "", and any other value, spaces included,
        // comes back as stored.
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

    public String getIovMailAddress() {
        return TextUtils.isEmpty(iovMailAddress) ? "" : iovMailAddress;
    }

    public void setIovMailAddress(String iovMailAddress) {
        this.iovMailAddress = iovMailAddress;
    }

    public boolean isIdNumExist() {
        // A primitive boolean, so it reads false when never set; there is no null state to tell
        // "absent" from "false".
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

    public void setQqBind(boolean QQBind) {
        // The parameter is named QQBind but writes qqBind, which isQqBind reads.
        this.qqBind = QQBind;
    }

    public boolean isHasSetPwd() {
        return hasSetPwd;
    }

    public void setHasSetPwd(boolean hasSetPwd) {
        this.hasSetPwd = hasSetPwd;
    }

    public String getName() {
        return StringUtils.handleNullString(name);
    }

    public void setName(String name) {
        this.name = name;
    }
}
