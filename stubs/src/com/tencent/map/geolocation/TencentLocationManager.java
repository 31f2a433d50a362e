// Stand-in for the Tencent location SDK's TencentLocationManager. Fixes come from Android's
// LocationManager (under Robolectric they are set through ShadowLocationManager); the place
// names of a fix come from the nearest place known to the TencentSearch stand-in.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {

    /** Reported when the device knows no position yet. */
    private static final int ERROR_UNKNOWN = 404;

    private static TencentLocationManager instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, LocationListener> updates = new HashMap<>();
    private int coordinateType;

    private TencentLocationManager(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** One manager per application; a new application (as in each Robolectric test) gets a new one. */
    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new TencentLocationManager(app);
        }
        return instance;
    }

    /**
     * The type is stored but never applied, so fixes keep the device's coordinates; the SDK
     * converts fixes to the chosen coordinate system.
     */
    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    /**
     * Reports the current position at once (posted to the main looper), then every new position
     * the device reports, until removeUpdates.
     */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        final LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Only onLocationChanged is ever called here; the SDK also reports provider status
                // through onStatusUpdate, which this stub never calls.
                listener.onLocationChanged(DeviceLocation.of(location), TencentLocation.ERROR_OK, "OK");
            }
        };
        updates.put(listener, forward);
        long interval = request != null ? request.interval : 0;
        if (locationManager != null) {
            for (String provider : locationManager.getAllProviders()) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue;
                }
                try {
                    locationManager.requestLocationUpdates(provider, interval, 0, forward, Looper.getMainLooper());
                } catch (SecurityException e) {
                    // Without permission only the first report below reaches the listener.
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (updates.get(listener) == forward) {
                    deliverCurrent(listener);
                }
            }
        });
        // Always 0 here, the SDK's success code; the SDK returns a non-zero code when registration
        // fails.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener forward = updates.remove(listener);
        if (forward != null && locationManager != null) {
            locationManager.removeUpdates(forward);
        }
    }

    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener) {
        Looper looper = Looper.myLooper();
        return requestSingleFreshLocation(request, listener, looper != null ? looper : Looper.getMainLooper());
    }

    /** Reports the current position once, posted to the given looper. */
    public int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener,
                                          Looper looper) {
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                // Gives the newest last-known fix, which may be old, where the SDK waits for a
                // fresh one.
                deliverCurrent(listener);
            }
        });
        return 0;
    }

    private void deliverCurrent(TencentLocationListener listener) {
        Location current = lastKnownLocation();
        if (current == null) {
            listener.onLocationChanged(new DeviceLocation(new Location(""), null), ERROR_UNKNOWN,
                    "no location available");
        } else {
            listener.onLocationChanged(DeviceLocation.of(current), TencentLocation.ERROR_OK, "OK");
        }
    }

    /** The newest last-known position over all providers, or null. */
    private Location lastKnownLocation() {
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        for (String provider : locationManager.getAllProviders()) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                return null;
            }
        }
        return best;
    }

    private static final class DeviceLocation implements TencentLocation {
        private final Location location;
        private final double direction;
        private final SearchResultObject.SearchResultData place;

        DeviceLocation(Location location, SearchResultObject.SearchResultData place) {
            this.location = location;
            this.direction = location.hasBearing() ? location.getBearing() : Double.NaN;
            this.place = place;
        }

        static DeviceLocation of(Location location) {
            return new DeviceLocation(location,
                    TencentSearch.nearestPlace(location.getLatitude(), location.getLongitude()));
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        @Override
        public float getAccuracy() {
            return location.getAccuracy();
        }

        @Override
        public double getDirection() {
            return direction;
        }

        @Override
        public String getProvider() {
            return location.getProvider();
        }

        @Override
        public String getName() {
            return place != null ? place.title : null;
        }

        @Override
        public String getAddress() {
            return place != null ? place.address : null;
        }

        @Override
        public String getCity() {
            return place != null && place.ad_info != null ? place.ad_info.city : null;
        }

        @Override
        public String getCityCode() {
            return place != null && place.ad_info != null ? place.ad_info.adcode : null;
        }

        @Override
        public Bundle getExtra() {
            Bundle extra = new Bundle();
            extra.putDouble("direction", direction);
            return extra;
        }
    }
}
