/*
 * Request bean with one url field; it has the same shape as UploadLicenseRequest, so only the
 * class tells the two documents apart.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * An uploaded photo of the enterprise's letter of authorisation, given by its address.
 */
public class UploadAuthorizationRequest {
    private String url;

    public UploadAuthorizationRequest() {
    }

    public UploadAuthorizationRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
