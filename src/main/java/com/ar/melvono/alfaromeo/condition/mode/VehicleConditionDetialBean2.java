/*
 * Plain mutable bean, filled through its setters and read by the health report adapter when it
 * builds each lamp row.
 */
package com.ar.melvono.alfaromeo.condition.mode;

import java.io.Serializable;

/**
 * One warning lamp of the health report: its title and category (string resources), the key the
 * server knows it by (enTitle), a description and its status value ("red", "yellow", "normal").
 * Serializable so it can travel to the detail screen as the "detail_bean" extra.
 */
public class VehicleConditionDetialBean2 implements Serializable {

    /**
     * A string resource id, used as the row's text.
     */
    private int title;
    private String enTitle;
    private String content;
    private int category;
    /**
     * Compared case-sensitively with "red" and "yellow"; any other value, null included, takes the
     * normal colour.
     */
    private String value;

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public String getEnTitle() {
        return enTitle;
    }

    public void setEnTitle(String enTitle) {
        this.enTitle = enTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
