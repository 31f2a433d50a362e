/*
 * Carries a province code for a city lookup; the getter returns an empty string when the code is
 * null or empty.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

import android.text.TextUtils;

public class CityRequest {

    /**
     * provinceCode : string
     */

    private String provinceCode;

    public CityRequest(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceCode() {
        return TextUtils.isEmpty(provinceCode) ? "" : provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
