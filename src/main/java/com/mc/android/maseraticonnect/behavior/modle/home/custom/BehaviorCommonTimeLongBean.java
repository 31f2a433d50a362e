package com.mc.android.maseraticonnect.behavior.modle.home.custom;

/**
 * One alert time range pinned to a date of the current week, as epoch milliseconds and as "yyyy-MM-
 * dd HH:mm" text.
 */
public class BehaviorCommonTimeLongBean {
    private String name;
    private boolean active;
    private long startTime;
    private long endTime;
    private String startTimeStr;
    private String endTimeStr;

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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public BehaviorCommonTimeLongBean(String name, boolean active, long startTime, long endTime, String startTimeStr, String endTimeStr) {
        this.name = name;
        this.active = active;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
    }
}
