// Stand-in for the Tencent map SDK's TencentMap: nothing is drawn; the map keeps the overlays,
// camera, listeners and my-location source it is given, and offers a few user-action helpers.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10, 0, 0);

    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnMyLocationClickListener myLocationClickListener;
    private boolean loaded;
    private boolean multipleInfoWindow;
    private boolean trafficEnabled;

    private LocationSource locationSource;
    private LocationSource activeSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;
    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                }
            };

    TencentMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    /** Markers on the map, in the order added, without removed ones. */
    public List<Marker> getMarkers() {
        List<Marker> result = new ArrayList<>();
        for (Marker marker : markers) {
            if (!marker.isRemoved()) {
                result.add(marker);
            }
        }
        return result;
    }

    public List<Polyline> getPolylines() {
        List<Polyline> result = new ArrayList<>();
        for (Polyline polyline : polylines) {
            if (!polyline.isRemoved()) {
                result.add(polyline);
            }
        }
        return result;
    }

    public List<Polygon> getPolygons() {
        List<Polygon> result = new ArrayList<>();
        for (Polygon polygon : polygons) {
            if (!polygon.isRemoved()) {
                result.add(polygon);
            }
        }
        return result;
    }

    public List<Circle> getCircles() {
        List<Circle> result = new ArrayList<>();
        for (Circle circle : circles) {
            if (!circle.isRemoved()) {
                result.add(circle);
            }
        }
        return result;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    /** Nothing is animated: the camera lands on the target at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The adapter is only stored here and is never asked for a view, while the SDK calls it to
     * build a marker's info window.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void enableMultipleInfowindow(boolean enable) {
        this.multipleInfoWindow = enable;
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    public void setMyLocationClickListener(OnMyLocationClickListener listener) {
        this.myLocationClickListener = listener;
    }

    /** The callback runs once the map view is attached; one set later runs on the next loop. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        this.mapLoadedCallback = callback;
        if (loaded && callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
        updateLocationSource();
    }

    /** Enabling activates the location source, disabling deactivates it, as a map does. */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        updateLocationSource();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    /** The last position the location source reported, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    /** Acts as a user tap on the map at the given point. */
    public void clickMap(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** Acts as a user long press on the map at the given point. */
    public void longClickMap(LatLng point) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(point);
        }
    }

    /**
     * Acts as a user tap on a marker. Removed or unclickable markers ignore it. When the listener
     * does not consume the tap, the marker's info window opens.
     */
    public void clickMarker(Marker marker) {
        if (marker.isRemoved() || !marker.isClickable()) {
            return;
        }
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            if (!multipleInfoWindow) {
                for (Marker other : markers) {
                    if (other != marker) {
                        other.hideInfoWindow();
                    }
                }
            }
            marker.showInfoWindow();
        }
    }

    /** Acts as a user dragging a draggable marker to the given point. */
    public void dragMarker(Marker marker, LatLng to) {
        if (marker.isRemoved() || !marker.isDraggable()) {
            return;
        }
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragStart(marker);
        }
        marker.setPosition(to);
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(marker);
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    /** Acts as a user tap on the my-location dot; does nothing before a position is known. */
    public void clickMyLocation() {
        if (myLocationClickListener != null && myLocation != null) {
            myLocationClickListener.onMyLocationClicked(
                    new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
        }
    }

    void onViewAttached() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    return;
                }
                loaded = true;
                if (mapLoadedCallback != null) {
                    mapLoadedCallback.onMapLoaded();
                }
            }
        });
    }

    void onDestroy() {
        myLocationEnabled = false;
        updateLocationSource();
    }

    private void updateLocationSource() {
        LocationSource wanted = myLocationEnabled ? locationSource : null;
        if (wanted == activeSource) {
            return;
        }
        if (activeSource != null) {
            activeSource.deactivate();
        }
        activeSource = wanted;
        if (wanted != null) {
            wanted.activate(myLocationListener);
        }
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClicked(LatLng point);
    }
}
