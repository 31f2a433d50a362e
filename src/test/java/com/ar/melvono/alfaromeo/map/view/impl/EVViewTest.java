/*
 * Tests the EV map screen's list of nearby charging stations and the detail panel it opens in
 * place. The stub backend has a signed-in electric car at fixed coordinates. One test changes the
 * distance and brand filters and checks both the rows and the request fields. The other walks
 * through the panel's favourite, send-to-car, route planning and charging-app actions, then goes
 * back. The helpers look views up inside fl_station_detail only, so a lookup never lands on a view
 * with the same id outside the panel.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.MapFixtures;
import com.ar.melvono.alfaromeo.map.modle.ChargeSearchResponse;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EVViewTest {

    /**
     * JUnit builds one instance per test, so each test gets a fresh server.
     */
    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        server.start();
        MapFixtures.signedInWithCar("E");
        MapFixtures.locatedAt(MapFixtures.MY_LAT, MapFixtures.MY_LNG);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private static String first(Activity ev) {
        // The list's rows are ChargeSearchResponse items; this reads the title of the row at
        // position 0.
        return ((ChargeSearchResponse) MapFixtures.rows(ev, "rv_charge_list").get(0)).getTitle();
    }

    @Test
    public void stationsNearMeFilteredByDistanceAndBrand() {
        Activity ev = AppRun.start(Router.fromPath("/map/ev"));
        // With the default distance the stub offers three stations.
        AppRun.waitUntil(() -> MapFixtures.rows(ev, "rv_charge_list").size() == 3, 5000);
        assertEquals("People's Square Charging Hub", first(ev));
        // a marker for each station and one for the car
        assertEquals(3 + 1, MapFixtures.map(ev, "ev_map").getMarkers().size());

        // The row at position 1 of the distance filter narrows the search to 1000, which is sent
        // as a request field, and leaves one station.
        AppRun.click(ev, "tv_distance_filter");
        MapFixtures.clickRow(ev, "rv_distance_filter", 1);
        AppRun.waitUntil(() -> MapFixtures.rows(ev, "rv_charge_list").size() == 1, 5000);
        assertEquals("1000", server.lastRequest("/maserati-ev-api/v1/charge/list").field("distance"));

        // Position 0 brings the three stations back before the brand filter is tried, so each
        // filter is checked on its own.
        AppRun.click(ev, "tv_distance_filter");
        MapFixtures.clickRow(ev, "rv_distance_filter", 0);
        AppRun.waitUntil(() -> MapFixtures.rows(ev, "rv_charge_list").size() == 3, 5000);
        AppRun.click(ev, "tv_brand_filter");
        // The brand row is clicked on its "name" child view.
        MapFixtures.clickRow(ev, "rv_brand_filter", 1, "name");
        AppRun.waitUntil(() -> MapFixtures.rows(ev, "rv_charge_list").size() == 2, 5000);
        List<?> rows = MapFixtures.rows(ev, "rv_charge_list");
        assertEquals("Bund Garage Chargers", ((ChargeSearchResponse) rows.get(0)).getTitle());
    }

    private static String inDetail(Activity ev, String id) {
        // Searches the panel only; if the id is missing, findViewById returns null and reading its
        // text throws.
        View view = AppRun.view(ev, "fl_station_detail").findViewById(AppRun.id(id));
        return ((TextView) view).getText().toString();
    }

    private static void clickInDetail(Activity ev, String id) {
        AppRun.view(ev, "fl_station_detail").findViewById(AppRun.id(id)).performClick();
        // Runs the work the click posted to the main looper.
        AppRun.idle();
    }

    @Test
    public void stationFromTheListShowsItsDetailToFavouriteAndSend() {
        Activity ev = AppRun.start(Router.fromPath("/map/ev"));
        AppRun.waitUntil(() -> MapFixtures.rows(ev, "rv_charge_list").size() == 3, 5000);
        // Tapping a row's llCharge view opens the detail panel inside the same activity, not as a
        // new screen.
        MapFixtures.clickRow(ev, "rv_charge_list", 1, "llCharge");
        assertEquals(View.VISIBLE, AppRun.view(ev, "fl_station_detail").getVisibility());
        AppRun.waitUntil(() -> "Bund Garage Chargers".equals(inDetail(ev, "tvChargeName")), 5000);
        // The station id reaches the detail request as its pOIID query parameter.
        assertEquals("st-bund", server.lastRequest("/maserati-ev-api/v1/charge/detailbylocation").query("pOIID"));
        // the detail asks whether the station is a favourite: its answer lands first
        AppRun.settleAnswers();

        clickInDetail(ev, "llCollect");
        AppRun.waitUntil(() -> "Favourited".equals(inDetail(ev, "tvCollect")), 5000);
        assertEquals("Bund Garage Chargers", server.lastRequest("/v1/tsp/vf/favorite_address/add").field("name"));

        clickInDetail(ev, "tvSendToCar");
        // The confirmation dialog's second button confirms the send.
        AppRun.click(ev, "tv_hint_button_second");
        AppRun.waitUntil(() -> server.lastRequest("/maserati-ev-api/v1/evsc/senddirect") != null, 5000);
        MapFixtures.waitWithTimers(() -> "Sent to the car".equals(inDetail(ev, "tvTipsCategroy")), 5000);

        // planning a route to it opens the planner once
        clickInDetail(ev, "tvRouter");
        AppRun.waitUntil(() -> server.lastRequest("/maserati-ev-api/vehicle/get") != null, 5000);
        // peek leaves the intent in place while waiting, and getNextStartedActivity then takes it.
        MapFixtures.waitWithTimers(() -> shadowOf(ev).peekNextStartedActivity() != null, 5000);
        Intent route = shadowOf(ev).getNextStartedActivity();
        assertEquals(Router.fromPath("/map/ev/router").getComponent(), route.getComponent());
        // A null here shows the planner was started only once.
        assertEquals(null, shadowOf(ev).getNextStartedActivity());

        // the charging app is opened once, at the station
        clickInDetail(ev, "jump_line_ms_cg");
        assertEquals("com.swmaserati.app", shadowOf(ev).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(null, shadowOf(ev).getNextStartedActivity());

        // Back inside the panel hides it and shows the list again.
        clickInDetail(ev, "iv_back");
        assertEquals(View.GONE, AppRun.view(ev, "fl_station_detail").getVisibility());
        assertEquals(View.VISIBLE, AppRun.view(ev, "rv_charge_list").getVisibility());
    }
}
