package com.mc.android.maseraticonnect.behavior.modle.home;

import java.util.List;

/**
 * The hours of one weekday ("MONDAY" … "SUNDAY") an alert applies.
 */
public class BehaviorTimeEntity {
    private String day;
    private List<TimingsBean> timings;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<TimingsBean> getTimings() {
        return timings;
    }

    public void setTimings(List<TimingsBean> timings) {
        this.timings = timings;
    }

    /**
     * A range "HH:mm" to "HH:mm".
     */
    public static class TimingsBean {
        private String startTime;
        private String endTime;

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
