/*
 * Holds one enterprise type as a code and a name; both getters return an empty string for null or
 * empty values, so the pair can be shown or compared without null checks.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

import android.text.TextUtils;

public class EnterpriseTypeResponse {
    /**
     * enterpriseCode : string
     * enterpriseName : string
     */

    private String enterpriseCode;
    private String enterpriseName;

    public String getEnterpriseCode() {
        return TextUtils.isEmpty(enterpriseCode) ? "" : enterpriseCode;
    }

    public void setEnterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
    }

    public String getEnterpriseName() {
        return TextUtils.isEmpty(enterpriseName) ? "" : enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }
}
