/*
 * Plain bean for a notification's title, text and list of points; the list stays null until
 * setData is called, so callers should allow for that.
 */
package com.tencent.cloud.iov.push;

import java.util.List;

/**
 * A notification to show: its title and text, and the points it carries (the first is the user's
 * own position, the last the destination).
 */
public class AppNotificationBean {
    private String title;
    private String text;
    private List<Data> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One point with coordinates and a name; it has getters only, so this code never sets them and
     * a new instance holds 0.0, 0.0 and null.
     */
    public static class Data {
        private double latitude;
        private double longitude;
        private String name;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }
    }
}
