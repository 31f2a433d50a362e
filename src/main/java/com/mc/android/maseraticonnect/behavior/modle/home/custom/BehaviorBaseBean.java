/*
 * The base class that BehaviorBoundaryEntity builds on. It holds each alert's switch and its
 * schedule as a list of BehaviorTimeEntity days.
 */
package com.mc.android.maseraticonnect.behavior.modle.home.custom;

import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorTimeEntity;

import java.util.List;

/**
 * Fields every timed alert shares: its name, whether it is switched on, whether it holds at all
 * times (recurring) and the days with their time windows.
 */
public class BehaviorBaseBean {
    private String name;
    private boolean active;
    /**
     * Stored apart from times, and nothing here clears times when it is set. Readers must choose
     * which of the two to trust.
     */
    private boolean recurringAlert;
    /**
     * May be null until set. The setter stores the list itself, not a copy.
     */
    private List<BehaviorTimeEntity> times;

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

    public boolean isRecurringAlert() {
        return recurringAlert;
    }

    public void setRecurringAlert(boolean recurringAlert) {
        this.recurringAlert = recurringAlert;
    }

    public List<BehaviorTimeEntity> getTimes() {
        return times;
    }

    public void setTimes(List<BehaviorTimeEntity> times) {
        this.times = times;
    }
}
