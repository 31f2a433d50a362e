/*
 * Request bean with one url field for an already uploaded licence photo; the empty constructor
 * leaves url null.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * An uploaded photo of the enterprise's business licence, given by its address.
 */
public class UploadLicenseRequest {
    private String url;

    public UploadLicenseRequest() {
    }

    public UploadLicenseRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
