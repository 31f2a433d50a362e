/*
 * Pairs a brand id and display name, fixed at construction, with a selection flag that starts
 * false and is the only field that can change.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * A charging brand in the station filter, and whether it is picked.
 */
public class BrandChargeFilterBean {
    private String id;
    private String name;
    private boolean checked;

    public BrandChargeFilterBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
