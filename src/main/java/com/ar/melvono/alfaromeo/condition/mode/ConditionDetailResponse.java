/*
 * Has getters only, with no setters or constructor, so from outside this class the fields can be
 * filled only by reflection, such as a JSON mapper. When unset, sfs is null and updateTime is 0.
 */
package com.ar.melvono.alfaromeo.condition.mode;

/**
 * One health item's description as the server keeps it: the text for the item and status asked
 * for, and when it was last updated (milliseconds).
 */
public class ConditionDetailResponse {

    private String sfs;
    private long updateTime;

    public String getSfs() {
        return sfs;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
