/*
 * Estimates the area of a map polygon in square meters from its vertex coordinates and checks it
 * against a size limit, logging each computed area.
 */
package com.mc.android.maseraticonnect.behavior.util;

import android.util.Log;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class PolygonAreaCalculator {
    private static final double EARTH_RADIUS = 6371000; // 地球半径，单位：米

    /**
     * Walks the vertices in order, wrapping the last back to the first, and adds each edge's
     * longitude change in radians times two plus the sines of both end latitudes. Half the
     * absolute sum times the squared earth radius gives square meters, so clockwise and
     * counter-clockwise order give the same result. A null list or fewer than three points gives
     * 0.
     */
    public static double calculateArea(List<LatLng> coordinates) {
        double area = 0;

        if (coordinates == null || coordinates.size() < 3) {
            // 多边形至少需要三个点才能形成一个三角形
            return area;
        }

        int n = coordinates.size();

        for (int i = 0; i < n; i++) {
            LatLng curr = coordinates.get(i);
            LatLng next = coordinates.get((i + 1) % n);

            area += Math.toRadians(next.longitude - curr.longitude) *
                    (2 + Math.sin(Math.toRadians(curr.latitude)) + Math.sin(Math.toRadians(next.latitude)));
        }

        area = Math.abs(area) * EARTH_RADIUS * EARTH_RADIUS / 2;
        Log.i("自定义地理围栏面积: ", area+"");//单位：平方米
        return area;
    }

    public static boolean isAreaGreaterThan(List<LatLng> coordinates, double thresholdArea) {
        double area = calculateArea(coordinates);
        return area > thresholdArea;
    }

    /**
     * The limit is 51,500,000 square meters, that is 51.5 square kilometers; an area exactly equal
     * to it returns false.
     */
    public static boolean isAreaGreaterThan51500(List<LatLng> coordinates) {
        double thresholdArea = 5150 * 10000 ; // 5150万平方米
        return isAreaGreaterThan(coordinates, thresholdArea);
    }
}
