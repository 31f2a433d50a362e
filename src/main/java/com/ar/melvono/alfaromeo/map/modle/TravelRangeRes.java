/*
 * Holds the list as set, with no checks; readers take index 0 and 1 of each inner list, as EVView
 * does, so every point needs at least two values.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.util.List;

/**
 * The reachable range as a polygon: each point is [latitude, longitude].
 */
public class TravelRangeRes {
    private List<List<Double>> coodinates;

    public List<List<Double>> getCoodinates() {
        return coodinates;
    }

    public void setCoodinates(List<List<Double>> coodinates) {
        this.coodinates = coodinates;
    }
}
