/*
 * Request bean with the address of an already uploaded photo; the empty constructor leaves url
 * null until setUrl is called.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * Asks to read the VIN from an uploaded photo, given by its address.
 */
public class RecognitionVinRequest {
    private String url;

    public RecognitionVinRequest() {
    }

    public RecognitionVinRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
