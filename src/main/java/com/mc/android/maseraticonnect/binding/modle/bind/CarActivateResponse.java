/*
 * Holds the result of activating a car: a platform response id, a status and a custom extension
 * string. Each getter returns an empty string in place of null or empty, so none of the three
 * getters returns null.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

import android.text.TextUtils;

public class CarActivateResponse {
    /**
     * platformResponseId : string
     * status : string
     * customExtension : World
     */

    private String platformResponseId;
    private String status;
    private String customExtension;

    public String getPlatformResponseId() {
        return TextUtils.isEmpty(platformResponseId) ? "" : platformResponseId;
    }

    public void setPlatformResponseId(String platformResponseId) {
        this.platformResponseId = platformResponseId;
    }

    /**
     * An empty status reads the same as a missing one.
     */
    public String getStatus() {
        return TextUtils.isEmpty(status) ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustomExtension() {
        return TextUtils.isEmpty(customExtension) ? "" : customExtension;
    }

    public void setCustomExtension(String customExtension) {
        this.customExtension = customExtension;
    }
}
