package com.ar.melvono.alfaromeo.map.modle;

/**
 * Answer to sending a destination to the car: the id to ask for its result with.
 */
public class SendToCarRes {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
