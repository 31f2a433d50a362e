package com.mc.android.maseraticonnect.behavior.modle;

/**
 * Answer to a car-position refresh and to its polling: the id to poll with and the status.
 */
public class CarPositionUpdateResponse {
    private String requestId;
    private String status;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
