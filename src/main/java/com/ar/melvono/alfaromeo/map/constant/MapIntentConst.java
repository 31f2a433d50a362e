/*
 * Distinct integer codes, 0 and 11 to 18 except 17, plus the string key FROM, all implicitly
 * static final.
 */
package com.ar.melvono.alfaromeo.map.constant;

public interface MapIntentConst {

    int UNKNOWN = 0;
    int MAP_POI_SELECT = 12;
    int MAP_SELECT_CIRCLE = 11;
    int MAP_ROUTE_PLAN = 13;
    int MAP_DESTINATION_GUIDE = 14;
    int MAP_HOME = 15;

    int MAP_OTHER = 16;

    int LAST_KILOM = 18;

    String FROM = "from";

}
