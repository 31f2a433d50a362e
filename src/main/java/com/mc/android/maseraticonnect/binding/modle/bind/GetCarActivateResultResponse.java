/*
 * Bean of two strings: the status that separates success from failure, and platformResponseId,
 * which is carried alongside it. Neither field is checked or converted here.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * Result of an activation: status SUCCESS or another status.
 */
public class GetCarActivateResultResponse {
    private String platformResponseId;
    private String status;

    public String getPlatformResponseId() {
        return platformResponseId;
    }

    public void setPlatformResponseId(String platformResponseId) {
        this.platformResponseId = platformResponseId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
