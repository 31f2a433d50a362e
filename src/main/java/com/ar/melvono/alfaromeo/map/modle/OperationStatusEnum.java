/*
 * Six fixed operation outcomes, each paired with a status string that getStatus returns.
 */
package com.ar.melvono.alfaromeo.map.modle;

public enum OperationStatusEnum {
    ONGOING("ONGOING"),
    SUCCESS("SUCCESS"),
    TIMEOUT("TIMEOUT"),
    ERROR("ERROR"),
    /**
     * Its status string differs from its constant name. Comparing by name() gives
     * "NOT_AUTHORIZED", but getStatus gives "ERROR/NOT_AUTHORIZED".
     */
    NOT_AUTHORIZED("ERROR/NOT_AUTHORIZED"),
    FAIL_VEHICLE_NOT_CONNECTED("FAIL_VEHICLE_NOT_CONNECTED");
    private String status;

    OperationStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
