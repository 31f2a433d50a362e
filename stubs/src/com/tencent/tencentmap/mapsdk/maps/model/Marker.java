// Stand-in for the Tencent map SDK's Marker: keeps the state of one point placed on the map.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {

    private static int nextId;

    private final String id;
    private final MarkerOptions options;
    private LatLng position;
    private String title;
    private Object tag;
    private boolean visible = true;
    private boolean clickable = true;
    private boolean infoWindowEnable;
    private boolean infoWindowShown;
    private boolean removed;

    public Marker(MarkerOptions options) {
        synchronized (Marker.class) {
            nextId++;
            this.id = "marker_" + nextId;
        }
        this.options = options;
        this.position = options.position;
        this.title = options.title;
        this.tag = options.tag;
        this.infoWindowEnable = options.infoWindowEnable;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Only stores the flag for isVisible; nothing is drawn, whereas the SDK's marker shows or
     * hides its icon on the map.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isDraggable() {
        return options.draggable;
    }

    public void setInfoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
        if (!enable) {
            infoWindowShown = false;
        }
    }

    /**
     * Only sets a flag here; the SDK's marker opens an info window on the map.
     */
    public void showInfoWindow() {
        if (infoWindowEnable && !removed) {
            infoWindowShown = true;
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /**
     * Only marks the marker removed; the SDK's marker is also taken off the map.
     */
    public void remove() {
        removed = true;
        infoWindowShown = false;
    }

    public boolean isRemoved() {
        return removed;
    }
}
