/*
 * Holds only the place name, fixed by the constructor, with no setter.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * Asks whether a place of this name is saved as a favourite.
 */
public class CheckCollectRequest {
    private String name;

    public CheckCollectRequest(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
