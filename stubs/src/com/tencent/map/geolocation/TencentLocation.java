// Stand-in for the Tencent location SDK's TencentLocation: one position fix.
package com.tencent.map.geolocation;

import android.os.Bundle;

public interface TencentLocation {

    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    float getAccuracy();

    /** Heading in degrees, or NaN when unknown. */
    double getDirection();

    String getProvider();

    String getName();

    String getAddress();

    String getCity();

    String getCityCode();

    /** Extra values; "direction" holds the heading as a double. */
    Bundle getExtra();
}
