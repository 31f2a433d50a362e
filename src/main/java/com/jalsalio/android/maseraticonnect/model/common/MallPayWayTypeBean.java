/*
 * One row of a payment picker. All its values are fixed at construction except type and checked,
 * which setters change.
 */
package com.jalsalio.android.maseraticonnect.model.common;

/**
 * One way to pay an order: its icon, its Chinese and English names, the goods type code sent with
 * the payment and whether it is the chosen one.
 */
public class MallPayWayTypeBean {

    /**
     * Android resource id of the row's icon.
     */
    private int resId;
    private String name;
    private String enName;
    /**
     * The only text field with a setter, so the code can change after the row is built.
     */
    private String type;
    /**
     * Nothing here keeps one row chosen across a list; whoever holds the rows clears the others.
     */
    private boolean checked;

    public MallPayWayTypeBean(int resId, String name, String enName, String type, boolean checked) {
        this.resId = resId;
        this.name = name;
        this.enName = enName;
        this.type = type;
        this.checked = checked;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    public String getEnName() {
        return enName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
