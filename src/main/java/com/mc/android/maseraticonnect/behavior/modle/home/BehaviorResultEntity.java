package com.mc.android.maseraticonnect.behavior.modle.home;

/**
 * Result of a change of the alert settings.
 */
public class BehaviorResultEntity {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
