/*
 * Tests EV route planning from a fixed Shanghai position against a stub backend, in English.
 * planTo starts the planner with the start and a destination, and each test waits for the first
 * polyline before it inspects the plan. The plan request and the waypoint add and remove requests
 * are read from the server. Markers are found by position on the map and clicked to open the
 * detail or delete panels. The tests cover turning a planned charging stop into the user's own
 * stop, sending it to the car and removing it. They also cover the route preference and its
 * persistence, plans within range or too short, and adding a station found along the route.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ar.melvono.alfaromeo.map.MapFixtures;
import com.ar.melvono.alfaromeo.map.modle.AlongBySearchRes;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.ar.melvono.alfaromeo.map.modle.RouterBrandBeanFilter;
import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.BackendServer;

/** Planning an electric car's route from Shanghai: charging stops, stops of one's own, sending to the car, preferences. */
@RunWith(RobolectricTestRunner.class)
public class EVRouterViewTest {

    /**
     * The position where both the planned charging stop and the own-stop marker for Nanjing East
     * are looked up.
     */
    private static final double NANJING_LAT = 32.06;
    private static final double NANJING_LNG = 118.90;

    /**
     * Per-test server; routePreferenceReplans reads its store to see the saved preference.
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

    /**
     * The coordinates go into the extras as strings, built from the doubles, so 31.82 becomes
     * "31.82".
     */
    static Activity planTo(String title, double lat, double lng) {
        Intent intent = Router.fromPath("/map/ev/router");
        intent.putExtra("personal_location", new PersonLocation("Shanghai", MapFixtures.MY_LAT + "", MapFixtures.MY_LNG + "", "My position", ""));
        intent.putExtra("destination_location", new DestinationLocation(lat + "", lng + "", title, ""));
        return AppRun.start(intent);
    }

    private static boolean shown(Activity activity, String id) {
        return AppRun.view(activity, id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void chargingStopBecomesOwnStopIsSentToTheCarAndRemoved() {
        // 420 km to Hefei on 80 % (300 km): the plan stops to charge at Nanjing
        Activity router = planTo("Hefei", 31.82, 117.23);
        TencentMap map = MapFixtures.map(router, "evRouterMap");
        AppRun.waitUntil(() -> !map.getPolylines().isEmpty(), 5000);
        // The plan request's to field is "lat,lng" exactly as passed to planTo.
        assertEquals("31.82,117.23", server.lastRequest("/maserati-ev-api/v1/direction/search").field("to"));
        assertTrue(AppRun.text(router, "tvArrivalStatus").endsWith("battery left on arrival"));
        // llAddPoints shows while the plan includes a charging stop; routeRules asserts it hidden
        // when none is needed.
        assertTrue(shown(router, "llAddPoints"));
        Marker charging = MapFixtures.markerAt(map, NANJING_LAT, NANJING_LNG);
        assertNotNull("charging stop marker", charging);

        map.clickMarker(charging);
        AppRun.waitUntil(() -> shown(router, "includeEvChargeDetail"), 5000);
        assertEquals("Nanjing East Charging Park", AppRun.text(router, "tvChargeName"));

        // Adding the stop closes the detail panel and sends its station id in the wayPoints list.
        AppRun.click(router, "tvAddWay");
        AppRun.waitUntil(() -> !shown(router, "includeEvChargeDetail"), 5000);
        String added = server.lastRequest("/maserati-ev-api/v1/direction/waypoint/add").field("wayPoints");
        assertTrue(added, added.contains("st-nanjing"));
        // Found again at the same position, the marker now belongs to the own stop and opens the
        // delete panel instead of the detail panel.
        Marker own = MapFixtures.markerAt(map, NANJING_LAT, NANJING_LNG);
        assertNotNull("own stop marker", own);

        map.clickMarker(own);
        AppRun.waitUntil(() -> shown(router, "includeEvChargeDelete"), 5000);
        // The own stop is numbered from 1.
        assertEquals("1", AppRun.text(router, "tvDeleteIndex"));
        assertEquals("Nanjing East Charging Park", AppRun.text(router, "tvWayName"));

        AppRun.click(router, "tvSendToCar1");
        AppRun.click(router, "tv_hint_button_second");
        AppRun.waitUntil(() -> server.lastRequest("/maserati-ev-api/v1/evsc/senddirect") != null, 5000);
        JsonObject sent = server.lastRequest("/maserati-ev-api/v1/evsc/senddirect").jsonObject();
        assertEquals(MapFixtures.VIN, sent.get("vin").getAsString());
        assertEquals("Nanjing East Charging Park", sent.getAsJsonArray("locations").get(0).getAsJsonObject().get("name").getAsString());
        MapFixtures.waitWithTimers(() -> "Sent to the car".equals(AppRun.text(router, "tvTipsCategroy")), 5000);
        // the result shows for 2 s, then goes
        MapFixtures.waitWithTimers(() -> !shown(router, "llEVTips"), 5000);

        AppRun.click(router, "tvDeleteWay");
        AppRun.waitUntil(() -> !shown(router, "includeEvChargeDelete"), 5000);
        // Removing the only own stop sends an empty wayPoints list.
        assertEquals("", server.lastRequest("/maserati-ev-api/v1/direction/waypoint/remove").field("wayPoints"));
        // back to the plan with its charging stop only
        assertTrue(shown(router, "llAddPoints"));
        // A marker is still at Nanjing, because the planned charging stop remains after the own
        // stop is removed.
        assertNotNull(MapFixtures.markerAt(map, NANJING_LAT, NANJING_LNG));
    }

    @Test
    public void routePreferenceReplansAndIsKeptForTheNextPlan() {
        Activity router = planTo("West Lake", 30.26, 120.15);
        TencentMap map = MapFixtures.map(router, "evRouterMap");
        AppRun.waitUntil(() -> !map.getPolylines().isEmpty(), 5000);
        // With no saved preference, the first plan sends an empty policy.
        assertEquals("", server.lastRequest("/maserati-ev-api/v1/direction/search").field("policy"));
        String recommended = AppRun.text(router, "tvRouterTimeSingle");
        // The time text and the plan count are captured to detect the replan that the preference
        // choice triggers.
        int plans = server.requests("/maserati-ev-api/v1/direction/search").size();

        AppRun.click(router, "llRecommendAi");
        assertTrue(shown(router, "llRecommendAiContent"));
        AppRun.click(router, "tvGS1");
        // The wait needs both a new plan and a preference update, since the choice both replans
        // and saves.
        AppRun.waitUntil(() -> server.requests("/maserati-ev-api/v1/direction/search").size() > plans
                && server.lastRequest("/maserati-ev-api/preference/config/update") != null, 5000);
        assertEquals("HIGHWAY_FIRST", server.lastRequest("/maserati-ev-api/v1/direction/search").field("policy"));
        AppRun.waitUntil(() -> !AppRun.text(router, "tvRouterTimeSingle").equals(recommended), 5000);
        assertTrue(!shown(router, "llRecommendAiContent"));
        // The choice is persisted on the server under the car's VIN, not only in the screen.
        assertEquals("HIGHWAY_FIRST", server.store().get("map/ev_preference/" + MapFixtures.VIN).getAsJsonObject().get("route").getAsString());

        // the next plan starts from the saved preference
        Activity again = planTo("West Lake", 30.26, 120.15);
        TencentMap next = MapFixtures.map(again, "evRouterMap");
        AppRun.waitUntil(() -> !next.getPolylines().isEmpty(), 5000);
        assertEquals("HIGHWAY_FIRST", server.lastRequest("/maserati-ev-api/v1/direction/search").field("policy"));
    }

    @Test
    public void routeRules() {
        // within range: no charging stop, nothing to add
        Activity near = planTo("Suzhou", 31.31, 120.60);
        TencentMap map = MapFixtures.map(near, "evRouterMap");
        AppRun.waitUntil(() -> !map.getPolylines().isEmpty(), 5000);
        assertTrue(!shown(near, "llAddPoints"));
        // No marker is at the Suzhou-area point where a charging stop would be placed.
        assertEquals(null, MapFixtures.markerAt(map, 31.30, 120.58));
        assertTrue(AppRun.text(near, "tvArrivalStatus").endsWith("battery left on arrival"));

        // a destination where one stands cannot be planned: the server's reason is shown
        Activity here = planTo("Next door", MapFixtures.MY_LAT + 0.0001, MapFixtures.MY_LNG);
        AppRun.waitUntil(() -> "start and destination are too close".equals(MapFixtures.lastToast()), 5000);
        // Neither the route line view nor any polyline appears when the plan fails.
        assertTrue(!shown(here, "line_route"));
        assertTrue(MapFixtures.map(here, "evRouterMap").getPolylines().isEmpty());
    }

    @Test
    public void stationAlongTheRouteBecomesAStop() {
        Activity router = planTo("Hefei", 31.82, 117.23);
        TencentMap map = MapFixtures.map(router, "evRouterMap");
        AppRun.waitUntil(() -> !map.getPolylines().isEmpty(), 5000);

        AppRun.click(router, "ivGoCharge");
        AppRun.waitUntil(() -> !MapFixtures.rows(router, "rvCharge").isEmpty(), 5000);
        // The along-route search is centred on the user's position, sent as the same string the
        // planner received.
        JsonObject search = server.lastRequest("/maserati-ev-api/v1/place/alongby").jsonObject();
        assertEquals(MapFixtures.MY_LAT + "", search.getAsJsonObject("location").get("lat").getAsString());
        List<String> titles = new ArrayList<>();
        for (Object row : MapFixtures.rows(router, "rvCharge")) {
            titles.add(((AlongBySearchRes) row).getTitle());
        }
        // near the line Shanghai - Nanjing - Hefei, nearest first; Suzhou lies too far off it
        assertEquals(Arrays.asList("People's Square Charging Hub", "Bund Garage Chargers", "Expo Park Charging Station",
                "Wuxi Service Area Chargers", "Changzhou Service Area Chargers", "Nanjing East Charging Park"), titles);

        // brand chips: all six, then one brand's
        assertEquals(6, ((RouterBrandBeanFilter) MapFixtures.rows(router, "rvRouterBrand").get(0)).getCount());
        // Picking a brand chip narrows the list to that brand; picking chip 0 restores all six.
        MapFixtures.clickRow(router, "rvRouterBrand", 1);
        String brand = ((RouterBrandBeanFilter) MapFixtures.rows(router, "rvRouterBrand").get(1)).getBrandName();
        for (Object row : MapFixtures.rows(router, "rvCharge")) {
            assertEquals(brand, ((AlongBySearchRes) row).getBrandName());
        }
        MapFixtures.clickRow(router, "rvRouterBrand", 0);
        assertEquals(6, MapFixtures.rows(router, "rvCharge").size());

        // Row 4 of the list is Changzhou Service Area Chargers; its add button is tapped.
        MapFixtures.clickRow(router, "rvCharge", 4, "tvAddWay");
        AppRun.waitUntil(() -> server.lastRequest("/maserati-ev-api/v1/direction/waypoint/add") != null, 5000);
        String added = server.lastRequest("/maserati-ev-api/v1/direction/waypoint/add").field("wayPoints");
        // The list ends with ",st-changzhou", so the new stop is appended after at least one
        // earlier entry.
        assertTrue(added, added.endsWith(",st-changzhou"));
        AppRun.waitUntil(() -> "Stop added".equals(MapFixtures.lastToast()), 5000);
        // charging at Changzhou, the car reaches Hefei without the Nanjing stop
        assertTrue(!shown(router, "llAddPoints"));
        // The Changzhou stop has a marker at its own position.
        assertNotNull(MapFixtures.markerAt(map, 31.78, 119.95));

        // searched again along the new route, Changzhou shows as added
        AppRun.click(router, "ivGoCharge");
        // The second search returns four rows, not six, and Changzhou, now at index 3, is flagged
        // as already added by isCk.
        AppRun.waitUntil(() -> server.requests("/maserati-ev-api/v1/place/alongby").size() == 2
                && MapFixtures.rows(router, "rvCharge").size() == 4, 5000);
        AlongBySearchRes changzhou = (AlongBySearchRes) MapFixtures.rows(router, "rvCharge").get(3);
        assertEquals("Changzhou Service Area Chargers", changzhou.getTitle());
        assertTrue(changzhou.isCk());
    }
}
