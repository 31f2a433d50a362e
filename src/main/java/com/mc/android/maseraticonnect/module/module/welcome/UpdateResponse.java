/*
 * Carries the update-check payload: a plain and an "En" variant of the title and description, a
 * version code, an OS type, a forced-update flag, a white table and a download link. Every String
 * getter turns null or empty into "", so callers can read any text field without a null check. The
 * setters store values exactly as given.
 */
package com.mc.android.maseraticonnect.module.module.welcome;

import android.text.TextUtils;

public class UpdateResponse {
    private String updateEnTitle;
    private String updateEnDescription;
    private String versionCode;
    private String osType;
    private String updateTitle;
    private String updateDescription;
    /**
     * As a primitive int this field is 0 when it is never set, and it has no empty-value guard
     * like the String fields.
     */
    private int foreUpdateFlag;
    private String whiteTable;
    private String downLoadLink;


    public String getUpdateEnTitle() {
        // TextUtils.isEmpty covers both null and "", so a missing title and an empty one both come
        // back as "".
        if (TextUtils.isEmpty(updateEnTitle)) return "";
        return updateEnTitle;
    }

    public void setUpdateEnTitle(String updateEnTitle) {
        this.updateEnTitle = updateEnTitle;
    }

    public String getUpdateEnDescription() {
        if (TextUtils.isEmpty(updateEnDescription)) return "";
        return updateEnDescription;
    }

    public void setUpdateEnDescription(String updateEnDescription) {
        this.updateEnDescription = updateEnDescription;
    }

    /**
     * The version is kept as a String, and a missing or empty value also comes back as "". Any
     * comparison against the installed version must therefore handle "".
     */
    public String getVersionCode() {
        if (TextUtils.isEmpty(versionCode)) return "";
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getOsType() {
        if (TextUtils.isEmpty(osType)) return "";
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getUpdateTitle() {
        if (TextUtils.isEmpty(updateTitle)) return "";
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getUpdateDescription() {
        if (TextUtils.isEmpty(updateDescription)) return "";
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public int getForeUpdateFlag() {
        return foreUpdateFlag;
    }

    public void setForeUpdateFlag(int foreUpdateFlag) {
        this.foreUpdateFlag = foreUpdateFlag;
    }

    public String getWhiteTable() {
        if (TextUtils.isEmpty(whiteTable)) return "";
        return whiteTable;
    }

    public void setWhiteTable(String whiteTable) {
        this.whiteTable = whiteTable;
    }

    public String getDownLoadLink() {
        if (TextUtils.isEmpty(downLoadLink)) return "";
        return downLoadLink;
    }

    public void setDownLoadLink(String downLoadLink) {
        this.downLoadLink = downLoadLink;
    }
}
