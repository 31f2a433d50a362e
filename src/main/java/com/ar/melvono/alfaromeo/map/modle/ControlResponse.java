/*
 * Has the same two text fields as CarPositionUpdateResponse, but answers a remote command; both
 * are null until set.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * A remote command as accepted: the request id to poll with and its status (OperationStatusEnum
 * text).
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
