package com.ar.melvono.alfaromeo.map.modle;

/**
 * Answer to a remote command: the id to poll its progress with, and its status
 * (OperationStatusEnum).
 */
public class ControlResponse {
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
