/*
 * Extends the shared timed-alert fields of BehaviorBaseBean with the area the car must keep to.
 * The shape decides which fields matter: center and radius for "RADIUS", path for "POLYGON".
 * Nothing here checks that the two sides agree, so the unused side may still hold values.
 */
package com.mc.android.maseraticonnect.behavior.modle.home;

import com.mc.android.maseraticonnect.behavior.modle.home.custom.BehaviorBaseBean;

import java.util.List;

/**
 * Geo-fence alert: a circle ("RADIUS": centre and radius in radiusUnits) or a polygon
 * ("POLYGON": path), and the breach that raises it (e.g. "OUT_OF_BOUNDARY").
 */
public class BehaviorBoundaryEntity extends BehaviorBaseBean {
    /**
     * No check is made on this value. Any text can be stored, and what matters is how readers
     * compare it with "RADIUS" or "POLYGON".
     */
    private String shape;
    /**
     * It has a setter but no getter, so within the app it is only written, such as to fill a
     * request body.
     */
    private String breachType;
    /**
     * A bare number whose unit comes from radiusUnits, which likewise has a setter only. For
     * example, 2.5 with "KILOMETERS" would mean 2.5 km.
     */
    private double radius;
    private String radiusUnits;
    /**
     * Only meaningful for a circle. It may be null if nothing has set it.
     */
    private CenterBean center;
    /**
     * Only meaningful for a polygon. The list is stored as given, not copied, so later changes to
     * it show through here.
     */
    private List<PathBean> path;

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setBreachType(String breachType) {
        this.breachType = breachType;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setRadiusUnits(String radiusUnits) {
        this.radiusUnits = radiusUnits;
    }

    public CenterBean getCenter() {
        return center;
    }

    public void setCenter(CenterBean center) {
        this.center = center;
    }

    public List<PathBean> getPath() {
        return path;
    }

    public void setPath(List<PathBean> path) {
        this.path = path;
    }

    /**
     * A point in degrees.
     */
    public static class CenterBean {
        /**
         * Plain doubles with no range check, so out-of-range degrees are stored unchanged.
         */
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * A corner of the polygon in degrees.
     */
    public static class PathBean extends CenterBean {
    }
}
