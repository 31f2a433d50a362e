// Stand-in for the Tencent map SDK's MyLocationStyle: how the user's own position would be drawn.
package com.tencent.tencentmap.mapsdk.maps.model;

public class MyLocationStyle {

    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private int myLocationType;
    private BitmapDescriptor icon;
    private int fillColor;
    private int strokeColor;

    public MyLocationStyle anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public MyLocationStyle strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }
}
