// Stand-in for the Tencent map SDK's Circle: keeps the state of one circle placed on the map.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Circle {

    private LatLng center;
    private double radius;
    private boolean removed;

    public Circle(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    /** Radius in metres. */
    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
