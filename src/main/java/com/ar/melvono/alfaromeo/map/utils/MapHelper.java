/*
 * Computes the great-circle distance in kilometres between two points with the haversine formula
 * on a sphere of radius 6378.137, rounded to four decimals. The string overload parses two
 * "longitude,latitude" pairs and delegates.
 */
package com.ar.melvono.alfaromeo.map.utils;

public class MapHelper {
    /** 地球半径(千米) */
    private static final double EARTH_RADIUS = 6378.137;

    /**
     * 通过经纬度获取距离(单位：千米，保留四位小数)
     *
     * @return 距离
     */
    public static double distance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = radian(lat1);
        double radLat2 = radian(lat2);
        double a = radLat1 - radLat2;
        double b = radian(lon1) - radian(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimals: two equator points one degree of longitude apart give 111.3195.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    public static double distance(String mapPosition, String mapPosition2) {
        // Each string must hold the longitude first and the latitude second, separated by a comma;
        // spaces around the numbers are trimmed.
        String[] mapPositionTemp = mapPosition.split(",");
        String[] mapPosition2Temp = mapPosition2.split(",");
        double carLongitude = Double.valueOf(mapPositionTemp[0].trim());
        double carLatitude = Double.valueOf(mapPositionTemp[1].trim());

        double currentLongitude = Double.valueOf(mapPosition2Temp[0].trim());
        double currentLatitude = Double.valueOf(mapPosition2Temp[1].trim());
        return distance(carLongitude, carLatitude, currentLongitude, currentLatitude);
    }

        /**
         * 弧度换算
         */
    private static double radian(double d) {
        return d * Math.PI / 180.0;
    }

}
