/*
 * One weekday checkbox for the alert forms. It is immutable, so ticking or unticking a box means
 * building a new bean.
 */
package com.mc.android.maseraticonnect.behavior.modle.home.custom;

/**
 * One weekday box of an alert: its Chinese and English names and whether it is ticked.
 */
public class BehaviorCheckBoxBean {
    private String chName;
    /**
     * The English name is held separately from the Chinese one. Neither is checked against the
     * other or against a day of BehaviorTimeEntity.
     */
    private String enName;
    private boolean checked;

    public BehaviorCheckBoxBean(String chName, String enName, boolean checked) {
        this.chName = chName;
        this.enName = enName;
        this.checked = checked;
    }

    public String getChName() {
        return chName;
    }

    public String getEnName() {
        return enName;
    }

    public boolean isChecked() {
        return checked;
    }
}
