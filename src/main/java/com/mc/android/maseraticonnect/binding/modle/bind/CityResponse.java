/*
 * Holds one city's code and name as read back from a lookup; both getters turn null or empty into
 * an empty string, so display code can use them directly.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

import android.text.TextUtils;

public class CityResponse {

    /**
     * cityCode : String,
     * cityName : String
     */

    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return TextUtils.isEmpty(cityCode) ? "" : cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return TextUtils.isEmpty(cityName) ? "" : cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
