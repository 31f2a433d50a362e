// Stand-in for the Tencent map SDK's PolylineOptions: the settings a line is created with.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    int color;
    float width;
    float zIndex;
    boolean lineCap;
    boolean arrow;
    int arrowSpacing;
    BitmapDescriptor arrowTexture;
    int borderColor;
    float borderWidth;
    Text text;
    List<Integer> pattern;

    public PolylineOptions addAll(List<LatLng> points) {
        if (points != null) {
            this.points.addAll(points);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions lineCap(boolean lineCap) {
        this.lineCap = lineCap;
        return this;
    }

    public PolylineOptions arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    public PolylineOptions arrowSpacing(int arrowSpacing) {
        this.arrowSpacing = arrowSpacing;
        return this;
    }

    public PolylineOptions arrowTexture(BitmapDescriptor arrowTexture) {
        this.arrowTexture = arrowTexture;
        return this;
    }

    public PolylineOptions borderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public PolylineOptions borderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public PolylineOptions text(Text text) {
        this.text = text;
        return this;
    }

    public PolylineOptions pattern(List<Integer> pattern) {
        this.pattern = pattern;
        return this;
    }

    /** A label placed on the segments between two point indexes. */
    public static class SegmentText {
        final int startIndex;
        final int endIndex;
        final String text;

        public SegmentText(int startIndex, int endIndex, String text) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.text = text;
        }
    }

    /** Labels drawn along a line, with their colours and size. */
    public static class Text {
        final List<SegmentText> segments;
        final int color;
        final int strokeColor;
        final int size;

        Text(Builder builder) {
            this.segments = builder.segments;
            this.color = builder.color;
            this.strokeColor = builder.strokeColor;
            this.size = builder.size;
        }

        public static class Builder {
            private final List<SegmentText> segments = new ArrayList<>();
            private int color;
            private int strokeColor;
            private int size;

            public Builder(SegmentText segmentText) {
                segments.add(segmentText);
            }

            public Builder color(int color) {
                this.color = color;
                return this;
            }

            public Builder strokeColor(int strokeColor) {
                this.strokeColor = strokeColor;
                return this;
            }

            public Builder size(int size) {
                this.size = size;
                return this;
            }

            public Text build() {
                return new Text(this);
            }
        }
    }
}
