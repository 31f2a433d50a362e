/*
 * A plain serializable holder for one selectable report period; the class neither computes the
 * bounds nor checks that startTime comes before endTime.
 */
package com.mc.android.maseraticonnect.module.module.driving.response;

import java.io.Serializable;

/**
 * One entry of the report wheel: the period it stands for, its label, and its kind
 * (1 day, 2 week, 3 month).
 */
public class DateWheelBean implements Serializable {
    private long startTime;
    private long endTime;
    /**
     * The label shown on the wheel, set by whoever builds the entry.
     */
    private String content;
    /**
     * An int here, while the list request carries its type as a string.
     */
    private int type;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
