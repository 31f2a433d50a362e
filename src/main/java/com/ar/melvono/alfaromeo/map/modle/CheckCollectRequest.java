package com.ar.melvono.alfaromeo.map.modle;

/**
 * Asks whether a place is among the favourites, by its name.
 */
public class CheckCollectRequest {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CheckCollectRequest(String name) {
        this.name = name;
    }
}
