// Stand-in for the Tencent place-search SDK's WalkingParam: a walking route request.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class WalkingParam {

    private LatLng from;
    private LatLng to;

    public WalkingParam from(LatLng from) {
        this.from = from;
        return this;
    }

    public WalkingParam to(LatLng to) {
        this.to = to;
        return this;
    }

    public LatLng getFrom() {
        return from;
    }

    public LatLng getTo() {
        return to;
    }
}
