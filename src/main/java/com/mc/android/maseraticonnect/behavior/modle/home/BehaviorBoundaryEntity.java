package com.mc.android.maseraticonnect.behavior.modle.home;

import com.mc.android.maseraticonnect.behavior.modle.home.custom.BehaviorBaseBean;

import java.util.List;

/**
 * A geo-fence alert: a circle (centre and radius) or a polygon (path).
 */
public class BehaviorBoundaryEntity extends BehaviorBaseBean {
    private String shape;
    private CenterBean center;
    private double radius;
    private String radiusUnits;
    private List<PathBean> path;
    private String breachType;

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public CenterBean getCenter() {
        return center;
    }

    public void setCenter(CenterBean center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public String getRadiusUnits() {
        return radiusUnits;
    }

    public void setRadiusUnits(String radiusUnits) {
        this.radiusUnits = radiusUnits;
    }

    public List<PathBean> getPath() {
        return path;
    }

    public void setPath(List<PathBean> path) {
        this.path = path;
    }

    public String getBreachType() {
        return breachType;
    }

    public void setBreachType(String breachType) {
        this.breachType = breachType;
    }

    /**
     * Centre of a circular fence.
     */
    public static class CenterBean {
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
     * A corner of a polygon fence.
     */
    public static class PathBean {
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
}
