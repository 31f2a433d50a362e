/*
 * Static helpers that map screen tests call before and during a flow. signedInWithCar and
 * locatedAt set up the user, car, location permission, device position and known search places.
 * The other methods drive and read screens through AppRun, the map view and Robolectric shadows.
 * Helpers that depend on server answers poll with AppRun.waitUntil, and the timer helpers move the
 * main looper's clock so delayed tasks run.
 */
package com.ar.melvono.alfaromeo.map;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.AdInfo;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The state the map screens start from: a signed-in user with a current car (400000001 of the stand-in
 * server's data), location permission and a device position, and places the map knows.
 */
public final class MapFixtures {
    /**
     * Saved as the signed-in user's only car and copied into CarConstant, so tests can compare
     * against them.
     */
    public static final String DIN = "400000001";
    public static final String VIN = "ZAMXXXXXXXX000001";
    /**
     * The device position, which is also where the first known place sits.
     */
    public static final double MY_LAT = 31.2304;
    public static final double MY_LNG = 121.4737;

    private MapFixtures() {
    }

    public static void signedInWithCar(String engineType) {
        AppRun.signIn("user-1");
        // Built from JSON, so the fields get the names the server response uses. The din is both
        // the current vehicle and the only car entry.
        CarListResponse cars = new Gson().fromJson("{\"iovCurrentVehicle\":\"" + DIN + "\",\"authName\":\"Owner\","
                + "\"carList\":[{\"din\":\"" + DIN + "\",\"vin\":\"ZAMXXXXXXXX000001\",\"carNick\":\"Compact SUV\","
                + "\"engineType\":\"" + engineType + "\"}]}", CarListResponse.class);
        VehiclelInfoUtils.getInstance().saveVehicleInfo(cars);
        // as the home screen leaves them for the current car
        CarConstant.DIN = DIN;
        CarConstant.VIN = VIN;
        CarConstant.ENGINE_TYPE = engineType;
    }

    /** Grants location and puts the device at the given point, near a known place in Shanghai. */
    public static void locatedAt(double lat, double lng) {
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The place store is static; clearing it leaves each test with just the two places added
        // here.
        TencentSearch.clearPlaces();
        place("poi-square", "People's Square", "120 Renmin Avenue", "square", MY_LAT, MY_LNG, "Shanghai", "310000");
        place("poi-car-park", "Car park", "Tianjin Road", "parking", 31.2350, 121.4800, "Shanghai", "310000");
        LocationManager manager = (LocationManager) AppRun.app().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled first, then the location is reported on it with the current
        // time.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    public static void place(String id, String title, String address, String category, double lat, double lng, String city, String adcode) {
        SearchResultObject.SearchResultData place = new SearchResultObject.SearchResultData();
        place.id = id;
        place.title = title;
        place.address = address;
        place.category = category;
        place.latLng = new LatLng(lat, lng);
        place.ad_info = new AdInfo();
        place.ad_info.city = city;
        place.ad_info.adcode = adcode;
        TencentSearch.addPlace(place);
    }

    public static TencentMap map(Activity activity, String mapViewId) {
        return ((MapView) AppRun.view(activity, mapViewId)).getMap();
    }

    /** Taps the row at a position of a list on screen, or the view with childId inside it. */
    public static void clickRow(Activity activity, String listId, int position, String... childId) {
        RecyclerView list = recycler(AppRun.view(activity, listId));
        // the rows come with the server's answer, which may still be on its way
        AppRun.waitUntil(() -> {
            // Each poll lays the list out at 1080 by up to 1920 pixels, because view holders exist
            // only for laid-out rows. A position below the first screenful may never get a holder.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        }, 5000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // With no childId the whole row is clicked; only the first childId is used.
        View target = childId.length == 0 ? row.itemView : row.itemView.findViewById(AppRun.id(childId[0]));
        target.performClick();
        // Idling runs whatever the click posted to the main looper before returning.
        AppRun.idle();
    }

    /**
     * Types a keyword into the destination search, waits for its suggestions, then taps search and
     * waits for the search results, which replace the suggestions.
     */
    public static void searchFor(Activity search, String keyword) {
        AppRun.type(search, "tv_search", keyword);
        AppRun.waitUntil(() -> !rows(search, "rv_search_list").isEmpty(), 5000);
        // The suggestion adapter is kept so the next wait can tell results apart: it needs a
        // different adapter instance on the list and at least one row.
        RecyclerView.Adapter<?> suggestions = recycler(AppRun.view(search, "rv_search_list")).getAdapter();
        AppRun.click(search, "ll_search");
        AppRun.waitUntil(() -> recycler(AppRun.view(search, "rv_search_list")).getAdapter() != suggestions
                && !rows(search, "rv_search_list").isEmpty(), 5000);
    }

    /** The data rows of a list on screen. */
    public static List<?> rows(Activity activity, String listId) {
        RecyclerView list = (RecyclerView) AppRun.view(activity, listId);
        // No adapter yet reads as no rows; an adapter that is not a BaseQuickAdapter makes the
        // cast throw.
        return list.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Hands an intent to a running single-task screen, as the system does when it is started again. */
    public static void newIntent(Activity activity, Intent intent) {
        // A new Instrumentation delivers onNewIntent straight to the running activity without
        // starting it again.
        new Instrumentation().callActivityOnNewIntent(activity, intent);
        AppRun.idle();
    }

    /** The text of the last toast the app showed (its own toast view, or a plain one), or null. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            // A custom toast view must contain tvContent; otherwise the lookup gives null and
            // reading its text throws.
            return ((android.widget.TextView) toast.getView().findViewById(AppRun.id("tvContent"))).getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Lets the app's timers run: moves the main looper's clock on. */
    public static void elapse(long millis) {
        // idleFor advances the looper's clock and runs every task due within that span.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Like AppRun.waitUntil, but the app's timers run too: the main looper's clock moves on as it waits. */
    public static void waitWithTimers(java.util.function.BooleanSupplier condition, long timeoutMs) {
        AppRun.waitUntil(() -> {
            // Each poll advances the clock by 100 ms before checking, so a task delayed 1 s needs
            // about ten polls.
            elapse(100);
            return condition.getAsBoolean();
        }, timeoutMs);
    }

    /** The first marker the map shows at a point, or null. */
    public static com.tencent.tencentmap.mapsdk.maps.model.Marker markerAt(TencentMap map, double lat, double lng) {
        for (com.tencent.tencentmap.mapsdk.maps.model.Marker marker : map.getMarkers()) {
            // Coordinates match within 1e-6 degrees; the first marker in getMarkers order wins.
            if (Math.abs(marker.getPosition().latitude - lat) < 1e-6 && Math.abs(marker.getPosition().longitude - lng) < 1e-6) {
                return marker;
            }
        }
        return null;
    }

    /** The list itself, or the first list inside a view that holds one. */
    private static RecyclerView recycler(View view) {
        // Depth-first search. Null when no list is found, and callers such as clickRow then throw
        // on it.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = recycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
