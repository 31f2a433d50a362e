/*
 * Built with one ChargeRateBean code, such as "LEVEL_3"; no no-argument constructor is declared.
 */
package com.mc.android.maseraticonnect.module.module.plan.bean;

import java.io.Serializable;

/**
 * Body of a charge power preference change: the code of the chosen rate.
 */
public class PreferenceRequest implements Serializable {
    public String preference;

    public PreferenceRequest(String preference) {
        this.preference = preference;
    }
}
