/*
 * Holds screen route path strings in Path, each starting with /map, including three for EV
 * screens; Value declares no members.
 */
package com.ar.melvono.alfaromeo.map.constant;

public interface MapActivityConst {

    interface Path {

        String MAP_ROUTE_PLAN = "/map/route/plan";
        String MAP_VEHICLE_PERSON = "/map/vehicle/person";
        String MAP_OWN_COLLECT = "/map/own/collect";
        String MAP_DESTINATION_SEARCH = "/map/destination/search";
        String MAP_HISTORY_SEARCH = "/map/history/search";
        String MAP_ROUTE_STROKE = "/map/route/stroke";
        //电车路线规划
        String MAP_ROUTE_EV = "/map/ev";
        /**
         * Extends the /map/ev path with a further /router segment.
         */
        String MAP_ROUTE_EV_ROUTER = "/map/ev/router";
        String MAP_ROUTE_CHARGE_DETAIL = "/map/charge/station/detail";
    }

    interface Value {

    }

}
