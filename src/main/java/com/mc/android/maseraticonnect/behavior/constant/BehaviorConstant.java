/*
 * Process-wide static state shared across the behavior screens: weekday names, type tags, the
 * vehicle identifiers, the city and the user's position. Values persist until they are
 * overwritten, and any caller may read or replace them.
 */
package com.mc.android.maseraticonnect.behavior.constant;

import android.text.TextUtils;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class BehaviorConstant {
    public static final String DAY_1 = "MONDAY";
    public static final String DAY_2 = "TUESDAY";
    public static final String DAY_3 = "WEDNESDAY";
    public static final String DAY_4 = "THURSDAY";
    public static final String DAY_5 = "FRIDAY";
    public static final String DAY_6 = "SATURDAY";
    public static final String DAY_7 = "SUNDAY";

    public static final int TAG_SPEED = 1;
    public static final int TAG_BOUNDARY = 2;
    public static final int TAG_CURFEW = 3;

    public static String din;
    public static String vin;

    /**
     * Null or empty values come back as "", so callers can concatenate the result without a null
     * check.
     */
    public static String getDin() {
        return TextUtils.isEmpty(din) ? "" : din;
    }

    public static String getVin() {
        return TextUtils.isEmpty(vin) ? "" : vin;
    }


    private static String city;

    public static String getCity() {
        return TextUtils.isEmpty(city) ? "" : city;
    }

    public static void setCity(String city) {
        BehaviorConstant.city = city;
    }

    /**
     * Stays null until setPeopleLatLng runs; the adapters check for null before measuring a
     * distance.
     */
    private static LatLng peopleLatLng;

    public static LatLng getPeopleLatLng() {
        return peopleLatLng;
    }

    public static void setPeopleLatLng(LatLng peopleLatLng) {
        BehaviorConstant.peopleLatLng = peopleLatLng;
    }
}
