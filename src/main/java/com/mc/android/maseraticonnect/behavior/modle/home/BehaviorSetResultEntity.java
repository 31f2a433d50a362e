package com.mc.android.maseraticonnect.behavior.modle.home;

/**
 * Answer to a change of the alert settings: its status and the id to poll its result with.
 */
public class BehaviorSetResultEntity {
    private String status;
    private String platformResponseId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPlatformResponseId() {
        return platformResponseId;
    }

    public void setPlatformResponseId(String platformResponseId) {
        this.platformResponseId = platformResponseId;
    }
}
