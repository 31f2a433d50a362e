/*
 * An immutable time window, kept both as epoch milliseconds for comparing and as the text it came
 * from for showing.
 */
package com.mc.android.maseraticonnect.behavior.modle.home.custom;

/**
 * One time window of an alert pinned to a date of the current week: start and end as epoch
 * milliseconds and as the "yyyy-MM-dd HH:mm" text they were made from.
 */
public class BehaviorCommonTimeLongBean {
    private String name;
    private boolean active;
    /**
     * Milliseconds since the epoch. The constructor takes the numbers and the text separately and
     * does not check that they match, or that startTime comes before endTime.
     */
    private long startTime;
    private long endTime;
    private String startTimeStr;
    private String endTimeStr;

    public BehaviorCommonTimeLongBean(String name, boolean active, long startTime, long endTime,
                                      String startTimeStr, String endTimeStr) {
        this.name = name;
        this.active = active;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }
}
