/*
 * Adds the period filter to the user, car and paging fields of GetStrokeListEntityBase, so one
 * object carries the whole trip list body.
 */
package com.mc.android.maseraticonnect.module.module.driving.post;

/**
 * Body of the trip list request: the page, and which trips: type "1" day, "2" week, "3" month
 * (between startTime and endTime), "4" all.
 */
public class GetStrokeListEntity extends GetStrokeListEntityBase {
    private String type;
    /**
     * Plain longs; left unset, both bounds stay 0.
     */
    private long startTime;
    private long endTime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
}
