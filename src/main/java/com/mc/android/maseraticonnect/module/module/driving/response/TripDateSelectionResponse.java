/*
 * A response envelope listing the periods that have trips as start and end pairs; each entry
 * carries only its two bounds, with no label or kind.
 */
package com.mc.android.maseraticonnect.module.module.driving.response;

import java.util.List;

/**
 * The periods (days, weeks or months) that have trips, newest first.
 */
public class TripDateSelectionResponse {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long startTime;
        private long endTime;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
