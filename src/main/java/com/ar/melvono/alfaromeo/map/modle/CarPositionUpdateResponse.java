package com.ar.melvono.alfaromeo.map.modle;

import java.io.Serializable;

/**
 * Answer to a car position refresh: the request id to poll with, and the refresh status
 * (the values of OperationStatusEnum).
 */
public class CarPositionUpdateResponse implements Serializable {
    private String requestId;
    private String status;

    public String getRequestId() {
        return requestId;
    }

    public String getStatus() {
        return status;
    }
}
