/*
 * Holds the behavior information model: uin and din identifiers, a timestamp, and a nested config
 * that groups the valet, geofence, curfew and speed rules with three lists of time values. The
 * string getters turn null or empty into "", and the three rule-list getters turn null into an
 * empty list, so callers can read and iterate without null checks. The valet and time-list getters
 * return the stored value, which may be null.
 */
package com.mc.android.maseraticonnect.behavior.modle.home;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mc.android.maseraticonnect.behavior.modle.home.custom.BehaviorCommonTimeLongBean;

import java.util.ArrayList;
import java.util.List;

public class BehaviorInfoEntity {
    private String uin;
    private String din;
    private ConfigBean config;
    private long timestamp;

    public String getUin() {
        // TextUtils.isEmpty catches both null and "", so the result is never null.
        return TextUtils.isEmpty(uin) ? "" : uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getDin() {
        return TextUtils.isEmpty(din) ? "" : din;
    }

    public void setDin(String din) {
        this.din = din;
    }


    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    /**
     * Stays 0 until set.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Config block holding the rule lists; only the boundary, curfew and speed getters guard
     * against null.
     */
    public static class ConfigBean {
        private BehaviorValetEntity valet;

        /**
         * Gson reads and writes this list under the key "geofence", not "boundary".
         */
        @SerializedName("geofence")
        private List<BehaviorBoundaryEntity> boundary;
        private List<BehaviorCurfewEntity> curfew;
        private List<BehaviorSpeedEntity> speed;

        /**
         * Each time list is stored apart from its rule list, and nothing here ties their lengths
         * or order together.
         */
        private List<BehaviorCommonTimeLongBean> speedTimeList;
        private List<BehaviorCommonTimeLongBean> boundaryTimeList;
        private List<BehaviorCommonTimeLongBean> curfewTimeList;

        public List<BehaviorCommonTimeLongBean> getSpeedTimeList() {
            return speedTimeList;
        }

        public void setSpeedTimeList(List<BehaviorCommonTimeLongBean> speedTimeList) {
            this.speedTimeList = speedTimeList;
        }

        public List<BehaviorCommonTimeLongBean> getBoundaryTimeList() {
            return boundaryTimeList;
        }

        public void setBoundaryTimeList(List<BehaviorCommonTimeLongBean> boundaryTimeList) {
            this.boundaryTimeList = boundaryTimeList;
        }

        public List<BehaviorCommonTimeLongBean> getCurfewTimeList() {
            return curfewTimeList;
        }

        public void setCurfewTimeList(List<BehaviorCommonTimeLongBean> curfewTimeList) {
            this.curfewTimeList = curfewTimeList;
        }

        public List<BehaviorBoundaryEntity> getBoundary() {
            // A null field yields a new empty list that is not stored, so items added to the
            // returned list are lost; call setBoundary to keep changes.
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

        /**
         * Returns null when no valet entry was set.
         */
        public BehaviorValetEntity getValet() {
            return valet;
        }

        public void setValet(BehaviorValetEntity valet) {
            this.valet = valet;
        }
    }

}
