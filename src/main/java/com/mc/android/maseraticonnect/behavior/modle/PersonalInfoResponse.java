/*
 * Carries the user's account profile: names, contact data, binding flags and the current vehicle
 * id. Setters store values as given, while getters normalize strings. Most getters map null or
 * empty to an empty string via TextUtils, but nick, name and emergencyContactPerson go through
 * StringUtils.handleNullString instead. The boolean flags stay false until set.
 */
package com.mc.android.maseraticonnect.behavior.modle;

import android.text.TextUtils;

import com.tencent.cloud.iov.util.StringUtils;

public class PersonalInfoResponse {
    /** desc:昵称*/
    private String nick;
    /** desc:用户姓名*/
    private String name;
    /** desc:是否设置过密码*/
    private boolean hasSetPwd;
    /** desc:是否绑定QQ*/
    private boolean qqBind;
    /** desc:是否绑定微信*/
    private boolean wxBind;
    /** desc:用户邮箱*/
    private String email;
    /** desc:紧急联系人*/
    private String emergencyContactPerson;
    /** desc:紧急联系人电话*/
    private String emergencyContactNumber;
    /** desc:用户手机号*/
    private String userPhone;
    /** desc:用户国别*/
    private String userNation;
    /** desc:备份手机号*/
    private String iovBackupPhone;
    /** desc:易联网邮箱*/
    private String iovMailAddress;

    /** desc:当前车辆*/
    private String iovCurrentVehicle;

    /**
     * Has no desc comment, and its getter returns an empty string when the value is unset or
     * empty.
     */
    private String iconUrl;

    /**
     * Defaults to false, as Java primitives do, when never set.
     */
    private boolean idNumExist;

    public String getIconUrl() {
        return TextUtils.isEmpty(iconUrl) ? "" : iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Uses StringUtils.handleNullString rather than the TextUtils.isEmpty check that most other
     * getters use; name and emergencyContactPerson follow the same path.
     */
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
     * Unlike the contact person getter above, this one uses TextUtils and returns an empty string
     * for null or empty.
     */
    public String getEmergencyContactNumber() {
        return TextUtils.isEmpty(emergencyContactNumber) ? "" : emergencyContactNumber;
    }

    public void setEmergencyContactNumber(String emergencyContactNumber) {
        this.emergencyContactNumber = emergencyContactNumber;
    }

    public String getUserPhone() {
        return TextUtils.isEmpty(userPhone) ? "" :userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserNation() {
        return TextUtils.isEmpty(userNation) ? "" :userNation;
    }

    public void setUserNation(String userNation) {
        this.userNation = userNation;
    }

    public String getIovBackupPhone() {
        return TextUtils.isEmpty(iovBackupPhone) ? "" :iovBackupPhone;
    }

    public void setIovBackupPhone(String iovBackupPhone) {
        this.iovBackupPhone = iovBackupPhone;
    }

    public String getIovMailAddress() {
        return TextUtils.isEmpty(iovMailAddress) ? "" :iovMailAddress;
    }

    public void setIovMailAddress(String iovMailAddress) {
        this.iovMailAddress = iovMailAddress;
    }

    public boolean isIdNumExist() {
        return idNumExist;
    }

    public void setIdNumExist(boolean idNumExist) {
        this.idNumExist = idNumExist;
    }

    /**
     * Returns an empty string when no vehicle is set, so callers should test for emptiness rather
     * than null.
     */
    public String getIovCurrentVehicle() {
        return TextUtils.isEmpty(iovCurrentVehicle) ? "" :iovCurrentVehicle;
    }

    /**
     * Stores the value as given, including null, and normalization happens only when the value is
     * read.
     */
    public void setIovCurrentVehicle(String iovCurrentVehicle) {
        this.iovCurrentVehicle = iovCurrentVehicle;
    }

    public String getEmail() {
        return TextUtils.isEmpty(email) ? "" :email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Both binding flags are plain booleans with no normalization, so an absent value reads as
     * false.
     */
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

    public boolean isHasSetPwd() {
        return hasSetPwd;
    }

    public void setHasSetPwd(boolean hasSetPwd) {
        this.hasSetPwd = hasSetPwd;
    }

    /**
     * Goes through the same StringUtils.handleNullString call as getNick rather than TextUtils.
     */
    public String getName() {
        return StringUtils.handleNullString(name);
    }

    public void setName(String name) {
        this.name = name;
    }
}
