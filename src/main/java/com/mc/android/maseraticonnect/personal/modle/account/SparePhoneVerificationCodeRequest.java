/*
 * Request body for the backup phone: a nation value and iovBackupPhone, both read through getters
 * that turn null or "" into "".
 */
package com.mc.android.maseraticonnect.personal.modle.account;

import android.text.TextUtils;

public class SparePhoneVerificationCodeRequest {

    /**
     * nation : string
     * iovBackupPhone : string
     */

    private String nation;
    private String iovBackupPhone;


    public SparePhoneVerificationCodeRequest(String nation, String iovBackupPhone) {
        this.nation = nation;
        this.iovBackupPhone = iovBackupPhone;
    }

    public SparePhoneVerificationCodeRequest(String iovBackupPhone) {
        // The one-argument constructor fixes nation to "86". For any other value, use the
        // two-argument constructor or call setNation afterwards.
        this.nation = "86";
        this.iovBackupPhone = iovBackupPhone;
    }


    public String getNation() {
        return TextUtils.isEmpty(nation) ? "" : nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getIovBackupPhone() {
        return TextUtils.isEmpty(iovBackupPhone) ? "" : iovBackupPhone;
    }

    public void setIovBackupPhone(String iovBackupPhone) {
        this.iovBackupPhone = iovBackupPhone;
    }
}
