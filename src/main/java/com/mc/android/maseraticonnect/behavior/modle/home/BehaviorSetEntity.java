/*
 * Behavior settings payload: a valet entry, a log entry, and geofence, curfew and speed rule
 * lists, taken as input by IBehaviorHomePresenter.setBehaviorStatus. The list getters replace null
 * with an empty list, while valet and log may come back null.
 */
package com.mc.android.maseraticonnect.behavior.modle.home;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BehaviorSetEntity {
    private BehaviorValetEntity valet;

    /**
     * Gson maps this field to the key "driveAlertsLog"; the Java name log does not appear in JSON.
     */
    @SerializedName("driveAlertsLog")
    private BehaviorLogEntity log;

    @SerializedName("geofence")
    private List<BehaviorBoundaryEntity> boundary;
    private List<BehaviorCurfewEntity> curfew;
    private List<BehaviorSpeedEntity> speed;


    public BehaviorValetEntity getValet() {
        return valet;
    }

    public void setValet(BehaviorValetEntity valet) {
        this.valet = valet;
    }

    public BehaviorLogEntity getLog() {
        return log;
    }

    public void setLog(BehaviorLogEntity log) {
        this.log = log;
    }

    /**
     * The empty list returned for a null field is not stored, so build a list and pass it to
     * setBoundary to keep it.
     */
    public List<BehaviorBoundaryEntity> getBoundary() {
        return boundary == null ? new ArrayList<>() : boundary;
    }

    public void setBoundary(List<BehaviorBoundaryEntity> boundary) {
        this.boundary = boundary;
    }

    public List<BehaviorCurfewEntity> getCurfew() {
        return curfew == null ? new ArrayList<>() : curfew;
    }

    public void setCurfew(List<BehaviorCurfewEntity> curfew) {
        this.curfew = curfew;
    }

    public List<BehaviorSpeedEntity> getSpeed() {
        return speed == null ? new ArrayList<>() : speed;
    }

    public void setSpeed(List<BehaviorSpeedEntity> speed) {
        this.speed = speed;
    }
}
