/*
 * Name and code of one invoice title type, filled through setters for a list the user picks from.
 */
package com.jalsalio.android.maseraticonnect.model.common;

/**
 * One invoice title type the user may pick: its shown name and its code ("1" individual, "2"
 * company).
 */
public class InvoiceTypeBean {

    private String name;
    /**
     * Uses the same codes as lookUpType in InvoiceRequestBean.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
