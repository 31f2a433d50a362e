// Stand-in for the Tencent map SDK's CameraUpdate: a camera move, applied by TencentMap.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public class CameraUpdate {

    private final CameraPosition position;
    private final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }

    /** The camera after this update; bounds keep the zoom and centre on the middle of the box. */
    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        if (bounds == null || bounds.southwest == null) {
            return current;
        }
        LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        return new CameraPosition(centre, current.zoom, current.tilt, current.bearing);
    }
}
