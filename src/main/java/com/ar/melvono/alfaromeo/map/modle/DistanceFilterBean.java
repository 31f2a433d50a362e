/*
 * One selectable distance option: a display name, a value string and a checked flag. The
 * no-argument constructor leaves both strings empty and the flag false, so their getters return
 * non-null by default. The full constructor stores whatever it is given, including null.
 */
package com.ar.melvono.alfaromeo.map.modle;

public class DistanceFilterBean {
    private String distanceName = "";
    private String value = "";
    private boolean isChecked = false;

    public DistanceFilterBean() {
    }

    public DistanceFilterBean(String distanceName, String value, boolean isChecked) {
        this.distanceName = distanceName;
        this.value = value;
        this.isChecked = isChecked;
    }

    public String getDistanceName() {
        return distanceName;
    }

    public void setDistanceName(String distanceName) {
        this.distanceName = distanceName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The field is named isChecked while the accessors are isChecked/setChecked, so bean tools see
     * a property called "checked".
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
