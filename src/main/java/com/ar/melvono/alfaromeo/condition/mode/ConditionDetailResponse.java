package com.ar.melvono.alfaromeo.condition.mode;

/**
 * The detail of one health item: when the car reported it (epoch ms) and its text.
 */
public class ConditionDetailResponse {

    private long updateTime;

    private String sfs;

    public long getUpdateTime() {
        return updateTime;
    }

    public String getSfs() {
        return sfs;
    }
}
