/*
 * Holds the fields of an app update notice: English and other-language titles and descriptions, a
 * version code, an OS type, a force-update flag, a white-table value and a download link. Every
 * String getter turns null or empty into an empty string, so callers can test with isEmpty instead
 * of checking for null. foreUpdateFlag is the one int field and reads 0 when it was never set.
 */
package com.mc.android.maseraticonnect.personal.modle.update;

import android.text.TextUtils;

public class UpdateResponse {


    /**
     * updateEnTitle : Update Title
     * updateEnDescription : Update Content Description
     * versionCode : 9999
     * osType : 1
     * updateTitle : 更新титле
     * updateDescription : 更新内容描述
     * foreUpdateFlag : 01
     * whiteTable : H64
     * downLoadLink : https://www.baidu.com/
     */

    private String updateEnTitle;
    private String updateEnDescription;
    /**
     * versionCode is a String, so compare versions only after parsing them; as text, "10" sorts
     * before "9".
     */
    private String versionCode;
    private String osType;
    private String updateTitle;
    private String updateDescription;
    /**
     * As an int it keeps no leading zero: a flag written 01 reads back as 1, so compare it against
     * numbers, not strings.
     */
    private int    foreUpdateFlag;
    private String whiteTable;
    private String downLoadLink;

    public String getUpdateEnTitle() {
        return TextUtils.isEmpty(updateEnTitle) ? "" : updateEnTitle;
    }

    public void setUpdateEnTitle(String updateEnTitle) {
        this.updateEnTitle = updateEnTitle;
    }

    public String getUpdateEnDescription() {
        return TextUtils.isEmpty(updateEnDescription) ? "" : updateEnDescription;
    }

    public void setUpdateEnDescription(String updateEnDescription) {
        this.updateEnDescription = updateEnDescription;
    }

    /**
     * Returns an empty string when unset, and Integer.parseInt on that throws
     * NumberFormatException, so check isEmpty before parsing.
     */
    public String getVersionCode() {
        return TextUtils.isEmpty(versionCode) ? "" : versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getOsType() {
        return TextUtils.isEmpty(osType) ? "" : osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getUpdateTitle() {
        return TextUtils.isEmpty(updateTitle) ? "" : updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getUpdateDescription() {
        return TextUtils.isEmpty(updateDescription) ? "" : updateDescription;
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
        return TextUtils.isEmpty(whiteTable) ? "" : whiteTable;
    }

    public void setWhiteTable(String whiteTable) {
        this.whiteTable = whiteTable;
    }

    /**
     * Empty when no link was set, so check isEmpty before trying to open it.
     */
    public String getDownLoadLink() {
        return TextUtils.isEmpty(downLoadLink) ? "" : downLoadLink;
    }

    public void setDownLoadLink(String downLoadLink) {
        this.downLoadLink = downLoadLink;
    }
}
