package com.mc.android.maseraticonnect.behavior.modle.home.custom;

/**
 * A weekday checkbox: its Chinese and English name and whether it is ticked.
 */
public class BehaviorCheckBoxBean {
    private String chName;
    private String enName;
    private boolean checked;

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public BehaviorCheckBoxBean(String chName, String enName, boolean checked) {
        this.chName = chName;
        this.enName = enName;
        this.checked = checked;
    }
}
