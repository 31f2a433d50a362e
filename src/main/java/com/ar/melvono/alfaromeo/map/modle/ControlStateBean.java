/*
 * Reuses ControlPollingResponse, so a pushed result is read the same way as a polled one once
 * type1data, which may be null, is unwrapped.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * A pushed remote-command result (push type 1): the command's state under type1data.
 */
public class ControlStateBean {
    private ControlPollingResponse type1data;

    public ControlPollingResponse getType1data() {
        return type1data;
    }

    public void setType1data(ControlPollingResponse type1data) {
        this.type1data = type1data;
    }
}
