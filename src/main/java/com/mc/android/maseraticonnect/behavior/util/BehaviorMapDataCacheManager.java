/*
 * Holds the state of one fence being drawn on the map, process-wide: a shape type, then either a
 * circle's center, marker position and radius, or a polygon's vertices and center. Callers set the
 * type and geometry through setters, read them back through the type checks and getters, and reset
 * everything with clear.
 */
package com.mc.android.maseraticonnect.behavior.util;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 围栏数据临时存储
 */
public class BehaviorMapDataCacheManager {

    private static volatile BehaviorMapDataCacheManager instance;

    private BehaviorMapDataCacheManager() {

    }

    public static BehaviorMapDataCacheManager getInstance() {
        if (instance == null) {
            synchronized (BehaviorMapDataCacheManager.class) {
                if (instance == null) {
                    instance = new BehaviorMapDataCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Type codes compared by isRadius, isPolygon and isNew; any other value, including the 0 set
     * by clear and the default before setType, makes all three return false.
     */
    private final int RADIUS = 1;
    private final int POLYGON = 2;
    private final int NEW = -1;
    private int type;

    private LatLng radiusCenter;
    private LatLng radiusMarker;
    private int radiusNumber;
    private List<LatLng> polygons;
    private LatLng polygonsCenter;

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRadius() {
        return type == RADIUS;
    }

    public boolean isPolygon() {
        return type == POLYGON;
    }

    public boolean isNew() {
        return type == NEW;
    }

    public LatLng getRadiusCenter() {
        return radiusCenter;
    }

    public void setRadiusCenter(LatLng behaviorMapClickLaLng) {
        this.radiusCenter = behaviorMapClickLaLng;
    }

    public int getRadiusNumber() {
        return radiusNumber;
    }

    public void setRadiusNumber(int radiusNumber) {
        this.radiusNumber = radiusNumber;
    }

    /**
     * Returns a new empty list when unset; it is not stored, so adding points to it leaves the
     * cache without vertices until setPolygons is called.
     */
    public List<LatLng> getPolygons() {
        if (null == polygons) {
            return new ArrayList<>();
        }
        return polygons;
    }

    public void setPolygons(List<LatLng> polygons) {
        this.polygons = polygons;
    }

    /**
     * Type 0 matches none of the three codes, so after clearing every is-check returns false.
     */
    public void clear() {
        type = 0;
        radiusCenter = null;
        radiusMarker = null;
        radiusNumber = 0;
        polygons = null;
        polygonsCenter = null;
    }

    public LatLng getRadiusMarker() {
        return radiusMarker;
    }

    public void setRadiusMarker(LatLng behaviorMapMarkerLaLng) {
        this.radiusMarker = behaviorMapMarkerLaLng;
    }

    public LatLng getPolygonsCenter() {
        return polygonsCenter;
    }

    public void setPolygonsCenter(LatLng polygonsCenter) {
        this.polygonsCenter = polygonsCenter;
    }
}
