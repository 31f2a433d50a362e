/*
 * Holds a dealer code and dealer name, each read back as "" when null or empty; a string of only
 * spaces does not count as empty and comes back unchanged.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

import android.text.TextUtils;

public class StoreResponse {

    private String dealerCode;
    private String dealerName;

    public String getDealerCode() {
        return TextUtils.isEmpty(dealerCode) ? "" : dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getDealerName() {
        return TextUtils.isEmpty(dealerName) ? "" : dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }
}
