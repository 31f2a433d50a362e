/*
 * Holds a platform response id and a status string for a charge operation. Fields are public as
 * well as reachable through the getters and setters.
 */
package com.ar.melvono.alfaromeo.condition.view.impl;

public class PhevChargeBean {

    public String platformResponseId;
    public String status;

    public PhevChargeBean() {
    }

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
