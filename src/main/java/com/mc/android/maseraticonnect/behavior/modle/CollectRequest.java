/*
 * The request body of CollectService.addCollect. It has no getters, so it is only ever read as a
 * whole when it is serialised.
 */
package com.mc.android.maseraticonnect.behavior.modle;

import java.io.Serializable;

/**
 * A place to save as a favourite address.
 */
public class CollectRequest implements Serializable {
    private String name;
    private String address;
    /**
     * Coordinates are kept as text, exactly as given, with no parsing or range check.
     */
    private String latitude;
    private String longitude;

    public CollectRequest(String name, String address, String latitude, String longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
