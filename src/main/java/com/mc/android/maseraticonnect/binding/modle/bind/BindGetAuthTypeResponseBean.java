/*
 * Holds the status as free-form text; nothing here limits it to the example values, so any string
 * passes through unchanged.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * State of the car's online authentication after activation, e.g. NONE, OnGoing, SUCCESS.
 */
public class BindGetAuthTypeResponseBean {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
