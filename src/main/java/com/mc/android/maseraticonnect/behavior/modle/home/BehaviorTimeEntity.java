/*
 * One weekday and its time windows, as they appear in an alert's times list.
 */
package com.mc.android.maseraticonnect.behavior.modle.home;

import java.util.List;

/**
 * One weekday of an alert ("MONDAY" … "SUNDAY") with its time windows, each "HH:mm" to "HH:mm".
 */
public class BehaviorTimeEntity {
    /**
     * Free text, not an enum: nothing here checks that it names a real weekday.
     */
    private String day;
    private List<TimingsBean> timings;

    /**
     * The empty constructor lets the object be created first and filled field by field. day and
     * timings have no setters, so only the other constructor or such filling sets them.
     */
    public BehaviorTimeEntity() {
    }

    public BehaviorTimeEntity(String day, List<TimingsBean> timings) {
        this.day = day;
        // The list is kept as given, not copied, so a caller that changes it afterwards changes
        // this entity too.
        this.timings = timings;
    }

    public String getDay() {
        return day;
    }

    public List<TimingsBean> getTimings() {
        return timings;
    }

    public static class TimingsBean {
        /**
         * "HH:mm" text that is never parsed or compared with endTime here. A window such as
         * "22:00" to "06:00" is stored as it is.
         */
        private String startTime;
        private String endTime;

        /**
         * Lets the window be created empty and set through its setters, which the other
         * constructor skips.
         */
        public TimingsBean() {
        }

        public TimingsBean(String startTime, String endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
