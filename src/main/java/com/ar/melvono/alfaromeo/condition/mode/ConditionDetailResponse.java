package com.ar.melvono.alfaromeo.condition.mode;

/**
 * Detail of one condition item: its text and when it was reported.
 */
public class ConditionDetailResponse {
    private String sfs;
    private long updateTime;

    public String getSfs() {
        return sfs;
    }

    public void setSfs(String sfs) {
        this.sfs = sfs;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
