/*
 * Read-only result of deserialization. It is Serializable so it can travel in Intent extras or
 * Bundles with whatever holds it.
 */
package com.jalsalio.android.maseraticonnect.model.response;

import java.io.Serializable;

/**
 * One right that comes with a charging product: its title and text in Chinese and English.
 */
public class ChargeRightsVOBean implements Serializable {

    /**
     * Numeric id of the right, read as is.
     */
    private int id;
    private String title;
    private String titleEn;
    private String content;
    private String contentEn;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getContent() {
        return content;
    }

    public String getContentEn() {
        return contentEn;
    }
}
