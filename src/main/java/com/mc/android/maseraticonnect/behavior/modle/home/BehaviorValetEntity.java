/*
 * Valet mode settings. Unlike the timed alerts, valet mode carries no days or time windows.
 */
package com.mc.android.maseraticonnect.behavior.modle.home;

/**
 * Valet mode: switched on or off, and the radius (in radiusUnits, e.g. "KILOMETERS") the car may
 * leave its place by.
 */
public class BehaviorValetEntity {
    private String name;
    private boolean active;
    /**
     * A float, where the geo-fence radius is a double. The number only has meaning together with
     * radiusUnits; for example, 1.0 with "KILOMETERS" is 1 km.
     */
    private float radius;
    private String radiusUnits;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getRadiusUnits() {
        return radiusUnits;
    }

    public void setRadiusUnits(String radiusUnits) {
        this.radiusUnits = radiusUnits;
    }
}
