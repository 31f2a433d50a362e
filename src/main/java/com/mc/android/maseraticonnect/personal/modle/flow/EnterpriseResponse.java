/*
 * Holds only a name, read through one getter; it is null until set.
 */
package com.mc.android.maseraticonnect.personal.modle.flow;

/**
 * The user's enterprise, whose name heads an enterprise invoice.
 */
public class EnterpriseResponse {

    private String enterpriseName;

    public String getEnterpriseName() {
        return enterpriseName;
    }
}
