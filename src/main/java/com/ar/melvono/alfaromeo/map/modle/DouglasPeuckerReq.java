/*
 * Pairs a flat list of float points with a tolerance, epsilon, that defaults to 0.00005.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.util.ArrayList;
import java.util.List;

public class DouglasPeuckerReq {
    public double epsilon = 0.00005d;
    public List<Float> points = new ArrayList<>();

    public DouglasPeuckerReq(List<Float> points) {
        this.points = points;
    }
}
