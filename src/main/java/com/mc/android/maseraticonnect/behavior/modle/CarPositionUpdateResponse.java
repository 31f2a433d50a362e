/*
 * A read-only reply with no setters or constructor, so only whatever builds it from a response
 * fills its fields.
 */
package com.mc.android.maseraticonnect.behavior.modle;

/**
 * State of a request to the car to report its position: its id and status ("ONGOING",
 * "SUCCESS", …).
 */
public class CarPositionUpdateResponse {
    /**
     * The id that BehaviorHomeRepository.carPositonUpdatePolling takes to follow the request.
     */
    private String requestId;
    private String status;

    public String getRequestId() {
        return requestId;
    }

    public String getStatus() {
        return status;
    }
}
