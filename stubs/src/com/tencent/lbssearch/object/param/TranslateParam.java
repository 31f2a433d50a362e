// Stand-in for the Tencent place-search SDK's TranslateParam: points to convert to map coordinates.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class TranslateParam {

    private final List<LatLng> locations = new ArrayList<>();
    private CoordType coordType = CoordType.GPS;

    public TranslateParam addLocation(LatLng location) {
        locations.add(location);
        return this;
    }

    /**
     * The type is only stored, and translate never reads it, unlike the SDK, which converts the
     * points from this type.
     */
    public TranslateParam coordType(CoordType coordType) {
        this.coordType = coordType;
        return this;
    }

    public List<LatLng> getLocations() {
        return locations;
    }

    public enum CoordType {
        GPS
    }
}
