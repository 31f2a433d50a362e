/*
 * Speed alert rule with a unit string and an integer threshold, built on BehaviorBaseBean.
 */
package com.mc.android.maseraticonnect.behavior.modle.home;

import android.text.TextUtils;

import com.mc.android.maseraticonnect.behavior.modle.home.custom.BehaviorBaseBean;

public class BehaviorSpeedEntity extends BehaviorBaseBean {
    private String unitOfMeasure;
    private int thresholdAbsolute;// 80

    public String getUnitOfMeasure() {
        return TextUtils.isEmpty(unitOfMeasure) ? "" : unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    /**
     * A 0 threshold is replaced by 80 and written back to the field, so after one call the object
     * holds 80. For example, an unset value gives 80 and 120 stays 120, but a deliberate 0 can't
     * be read back.
     */
    public int getThresholdAbsolute() {
        if (thresholdAbsolute == 0) {
            thresholdAbsolute = 80;
        }
        return thresholdAbsolute;
    }

    public void setThresholdAbsolute(int thresholdAbsolute) {
        this.thresholdAbsolute = thresholdAbsolute;
    }
}
