// Stand-in for the Tencent place-search SDK's DrivingParam: a driving route request.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class DrivingParam {

    private LatLng from;
    private LatLng to;
    private Policy policy;
    private Preference[] preferences;

    public DrivingParam from(LatLng from) {
        this.from = from;
        return this;
    }

    public DrivingParam to(LatLng to) {
        this.to = to;
        return this;
    }

    /**
     * Both values are only stored, and getRoutePlan never reads them, unlike the service, which
     * plans the route by them.
     */
    public DrivingParam policy(Policy policy, Preference... preferences) {
        this.policy = policy;
        this.preferences = preferences;
        return this;
    }

    public LatLng getFrom() {
        return from;
    }

    public LatLng getTo() {
        return to;
    }

    public enum Policy {
        LEAST_TIME
    }

    public enum Preference {
        REAL_TRAFFIC,
        LEAST_FEE,
        AVOID_HIGHWAY,
        NAV_POINT_FIRST
    }
}
