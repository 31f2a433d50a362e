// Stand-in for the Tencent place-search SDK's DrivingResultObject: planned driving routes.
package com.tencent.lbssearch.object.result;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class DrivingResultObject {

    public String message;
    public Result result;

    public static class Result {
        public List<Route> routes;
    }

    public static class Route {
        /** Metres. */
        public float distance;
        /** Minutes. */
        public float duration;
        public List<LatLng> polyline;
    }
}
