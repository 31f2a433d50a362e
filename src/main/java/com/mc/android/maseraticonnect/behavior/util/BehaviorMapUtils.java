/*
 * Builds map objects for fence editing: LatLng values from numbers or text, markers for polygon
 * vertices, polygon and circle centers and the circle's edge handle, and a readable distance
 * label. Each marker method adds the marker to the given map at once with its info window turned
 * off and returns it, or returns null when the map is null. Vertex markers share getMarker, which
 * draws them above the center markers and tags them with their position.
 */
package com.mc.android.maseraticonnect.behavior.util;

import com.mc.android.maseraticonnect.behavior.R;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.text.DecimalFormat;

/**
 * @description 控制地图/标点/获取经纬度
 */
public class BehaviorMapUtils {

    public static LatLng getLatLng(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }

    /**
     * Double.valueOf throws NumberFormatException for text that is not a number and
     * NullPointerException for null.
     */
    public static LatLng getLatLng(String lat, String lng) {
        return new LatLng(Double.valueOf(lat), Double.valueOf(lng));
    }

    /**
     * Positions 1 to 10 pick the matching numbered icon and are also stored as the marker tag, so
     * pos 3 gives icon 3 and tag 3; any other position, and a null map, return null without adding
     * a marker.
     */
    public static Marker getPolygonMarker(TencentMap map, LatLng latLng, int pos) {
        switch (pos) {
            case 1:
                return getMarker(
                        map, latLng, R.drawable.icon_behavior_map_polygon_1, pos);
            case 2:
                return getMarker(
                        map, latLng, R.drawable.icon_behavior_map_polygon_2, pos);
            case 3:
                return getMarker(
                        map, latLng, R.drawable.icon_behavior_map_polygon_3, pos);
            case 4:
                return getMarker(
                        map, latLng, R.drawable.icon_behavior_map_polygon_4, pos);
            case 5:
                return getMarker(
                        map, latLng, R.drawable.icon_behavior_map_polygon_5, pos);
            case 6:
                return getMarker(
                        map, latLng, R.drawable.icon_behavior_map_polygon_6, pos);
            case 7:
                return getMarker(
                        map, latLng, R.drawable.icon_behavior_map_polygon_7, pos);
            case 8:
                return getMarker(
                        map, latLng, R.drawable.icon_behavior_map_polygon_8, pos);
            case 9:
                return getMarker(
                        map, latLng, R.drawable.icon_behavior_map_polygon_9, pos);
            case 10:
                return getMarker(
                        map, latLng, R.drawable.icon_behavior_map_polygon_10, pos);
            default:
                break;
        }
        return null;
    }

    /**
     * Anchored at the icon's bottom center so its tip sits on the point; it cannot be dragged,
     * unlike the other markers here.
     */
    public static Marker getPolygonCenterMarker(TencentMap map, LatLng latLng) {
        if (null == map) {
            return null;
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_behavior_map_polygon_center);
        Marker marker = map.addMarker(new MarkerOptions(latLng)
                .icon(bitmapDescriptor)
                .flat(false)
                .anchor(0.5f, 1)
                .zIndex(2)
                .draggable(false));
        marker.setInfoWindowEnable(false);
        return marker;
    }

    /**
     * Anchored at the icon's middle, so the icon is centered on the point, and draggable.
     */
    public static Marker getRoundMarker(TencentMap map, LatLng latLng) {
        if (null == map) {
            return null;
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_behavior_map_round);
        Marker marker = map.addMarker(new MarkerOptions(latLng)
                .icon(bitmapDescriptor)
                .flat(false)
                .anchor(0.5f, 0.5f)
                .zIndex(2)
                .draggable(true));
        marker.setInfoWindowEnable(false);
        return marker;
    }

    /**
     * Bottom-center anchor like the vertex markers, but drawn at z-index 2, below them.
     */
    public static Marker getRoundCenterMarker(TencentMap map, LatLng latLng) {
        if (null == map) {
            return null;
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_behavior_map_round_center);
        Marker marker = map.addMarker(new MarkerOptions(latLng)
                .icon(bitmapDescriptor)
                .flat(false)
                .anchor(0.5f, 1)
                .zIndex(2)
                .draggable(true));
        marker.setInfoWindowEnable(false);
        return marker;
    }

    /**
     * Z-index 3 keeps vertex markers above the center and round markers at 2; the tag carries the
     * vertex position for callers that read it back.
     */
    public static Marker getMarker(TencentMap map, LatLng latLng, int res, int tag) {
        if (null == map) {
            return null;
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(res);
        Marker marker = map.addMarker(new MarkerOptions(latLng)
                .icon(bitmapDescriptor)
                .flat(false)
                .anchor(0.5f, 1)
                .zIndex(3)
                .tag(tag)
                .draggable(true));
        marker.setInfoWindowEnable(false);
        return marker;
    }

    /**
     * Distances are in meters. From 1000 up the value is divided by 1000 and shown with at most
     * one decimal and no trailing zero: 1000 gives "1 km", 1234.5 gives "1.2 km". Below 1000 the
     * fraction is cut off, so 999.9 gives "999 m".
     */
    public static String getDistance(double distance) {
        String distanceString;
        if (distance >= 1000) {
            DecimalFormat decimalFormat = new DecimalFormat("################.#");
            distanceString = decimalFormat.format(distance / 1000) + " km";
        } else {
            distanceString = (int) distance + " m";
        }
        return distanceString;
    }
}
