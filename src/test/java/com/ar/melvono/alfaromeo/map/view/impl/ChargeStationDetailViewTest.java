/*
 * Exercises the charging-station detail screen against a stub backend. Before every test a
 * signed-in electric car is set up and the phone is placed at fixed coordinates. openStation
 * starts the screen as the route planner does, with a station id, the user's position, a state and
 * a distance. Each test first waits for the station name to appear, which means the detail answer
 * has been bound, and only then acts. The tests cover the favourite toggle, opening the route
 * screen, sending the station to the car and launching the charging app. They also cover three
 * refusals: an offline car, a battery below the user's minimum, and a station the server does not
 * know.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ar.melvono.alfaromeo.map.MapFixtures;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** A charging station's own screen: what it offers, favourite, route to it, send to car, the charging app. */
@RunWith(RobolectricTestRunner.class)
public class ChargeStationDetailViewTest {

    /**
     * JUnit builds one instance per test, so each test gets a fresh server with its own store and
     * recorded requests.
     */
    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        // The server starts first; the car and position fixtures are in place before any screen
        // opens.
        server.start();
        MapFixtures.signedInWithCar("E");
        MapFixtures.locatedAt(MapFixtures.MY_LAT, MapFixtures.MY_LNG);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** The screen as the route planner opens it for a station, seen from where the user is. */
    static Activity openStation(String poiid) {
        // The position goes in as strings, while state and distance go in as ints; the screen
        // reads each one under these keys.
        Intent intent = Router.fromPath("/map/charge/station/detail");
        intent.putExtra("pOIID", poiid);
        intent.putExtra("lat", MapFixtures.MY_LAT + "");
        intent.putExtra("lng", MapFixtures.MY_LNG + "");
        intent.putExtra("state", 1);
        intent.putExtra("distance", 1500);
        return AppRun.start(intent);
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as hidden; AppRun.view throws when the
     * id is not on screen at all.
     */
    private static boolean shown(Activity activity, String id) {
        return AppRun.view(activity, id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsStationFavouritesItAndPlansARouteToIt() {
        Activity detail = openStation("st-bund");
        AppRun.waitUntil(() -> "Bund Garage Chargers".equals(AppRun.text(detail, "tvChargeName")), 5000);
        assertEquals("1 Zhongshan East 2nd Road", AppRun.text(detail, "tvChargeAddress"));
        // The number in front comes from the screen's own calculation, so only the ending of the
        // text is checked.
        assertTrue(AppRun.text(detail, "tvDistance").endsWith("from the search point"));
        assertTrue(AppRun.text(detail, "tvLastEle").endsWith("battery left on arrival"));
        assertEquals("Free 5", AppRun.text(detail, "tvFreeNormal"));
        // The favourite-state request follows the detail; waiting for it and settling the io work
        // lets its answer land before the label is read, so the label cannot change after the
        // assertion.
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/vf/favorite_address") != null, 5000);
        AppRun.settleAnswers();
        assertEquals("Favourite", AppRun.text(detail, "tvCollect"));

        // The first tap adds the station as a favourite, and the add request carries the station
        // name.
        AppRun.click(detail, "llCollect");
        AppRun.waitUntil(() -> "Favourited".equals(AppRun.text(detail, "tvCollect")), 5000);
        assertEquals("Bund Garage Chargers", server.lastRequest("/v1/tsp/vf/favorite_address/add").field("name"));
        MapFixtures.elapse(1500);
        // A second tap on the same control removes the favourite, which the delete request
        // confirms.
        AppRun.click(detail, "llCollect");
        AppRun.waitUntil(() -> "Favourite".equals(AppRun.text(detail, "tvCollect")), 5000);
        assertTrue(server.lastRequest("/v1/tsp/vf/favorite_address/delete") != null);
        MapFixtures.elapse(1500);

        // 80 % in the car and a 20 % minimum: the route screen opens towards the station
        AppRun.click(detail, "tvRouter");
        // Planning a route first asks the server for the car's data.
        AppRun.waitUntil(() -> server.lastRequest("/maserati-ev-api/vehicle/get") != null, 5000);
        AppRun.waitUntil(() -> MapFixtures.lastToast() != null, 5000);
        MapFixtures.elapse(1500);
        // getNextStartedActivity takes the route screen's intent off the activity's list of
        // started intents.
        Intent route = shadowOf(detail).getNextStartedActivity();
        assertEquals(Router.fromPath("/map/ev/router").getComponent(), route.getComponent());
        // The destination travels as a serializable DestinationLocation extra titled with the
        // station name.
        assertEquals("Bund Garage Chargers", ((DestinationLocation) route.getSerializableExtra("destination_location")).getTitle());
    }

    @Test
    public void sendsTheStationToTheCarAndOpensTheChargingApp() {
        Activity detail = openStation("st-bund");
        AppRun.waitUntil(() -> "Bund Garage Chargers".equals(AppRun.text(detail, "tvChargeName")), 5000);

        // Sending opens a confirmation whose second button confirms it; AppRun.view looks in a
        // showing dialog first, which is where that button is found.
        AppRun.click(detail, "tvSendToCar");
        AppRun.click(detail, "tv_hint_button_second");
        AppRun.waitUntil(() -> server.lastRequest("/maserati-ev-api/v1/evsc/senddirect") != null, 5000);
        // The request body is read as JSON, and the station is the first entry of its locations
        // array.
        JsonObject sent = server.lastRequest("/maserati-ev-api/v1/evsc/senddirect").jsonObject();
        assertEquals(MapFixtures.VIN, sent.get("vin").getAsString());
        JsonObject place = sent.getAsJsonArray("locations").get(0).getAsJsonObject();
        assertEquals("Bund Garage Chargers", place.get("name").getAsString());
        // The latitude is compared as text, so its four-decimal form matters.
        assertEquals("31.2380", place.get("lat").getAsString());
        MapFixtures.waitWithTimers(() -> "Sent to the car".equals(AppRun.text(detail, "tvTipsCategroy")), 5000);
        assertTrue(shown(detail, "llEVTips"));

        // the charging app is opened once, at the station
        AppRun.click(detail, "jump_line_ms_cg");
        // The station id sent to the charging app comes from the detail answer ("S-1002"), not
        // from the "st-bund" id the screen was opened with.
        Intent app = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.swmaserati.app", app.getComponent().getPackageName());
        assertEquals("S-1002", app.getStringExtra("stationID"));
        // A null here shows that the tap started exactly one activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void stationRules() {
        // a car that is offline does not take the station
        server.store().get("map/cars").getAsJsonObject().getAsJsonObject(MapFixtures.DIN).addProperty("online", false);
        Activity detail = openStation("st-bund");
        AppRun.waitUntil(() -> "Bund Garage Chargers".equals(AppRun.text(detail, "tvChargeName")), 5000);
        AppRun.click(detail, "tvSendToCar");
        AppRun.click(detail, "tv_hint_button_second");
        // The send request still goes out; the refusal shows only in the tip text.
        AppRun.waitUntil(() -> server.lastRequest("/maserati-ev-api/v1/evsc/senddirect") != null, 5000);
        MapFixtures.waitWithTimers(() -> "Could not send to the car".equals(AppRun.text(detail, "tvTipsCategroy")), 5000);

        // below the user's minimum charge no route is planned
        JsonObject preference = new JsonObject();
        preference.addProperty("vin", MapFixtures.VIN);
        // A minimum of 85 is above the car's charge, which the earlier test gives as 80 %, so
        // route planning should refuse.
        preference.addProperty("chargeMin", 85);
        preference.addProperty("chargeMax", 100);
        preference.addProperty("route", "");
        // Stored under the car's VIN so that the preference request for this car returns it.
        server.store().put("map/ev_preference/" + MapFixtures.VIN, preference);
        Activity low = openStation("st-people");
        AppRun.waitUntil(() -> "People's Square Charging Hub".equals(AppRun.text(low, "tvChargeName")), 5000);
        // the user's minimum comes with the answer, which shows nothing
        AppRun.waitUntil(() -> server.requests("/maserati-ev-api/preference/config/getbyvin").size() >= 2, 5000);
        AppRun.settleAnswers();
        AppRun.click(low, "tvRouter");
        // The refusal appears in the screen's own toast layout, not as a system toast, so it is
        // read from its content view.
        AppRun.waitUntil(() -> shown(low, "emap_toast_lv"), 5000);
        assertEquals(AppRun.app().getString(com.ar.melvono.alfaromeo.map.R.string.rout_low_battery), AppRun.text(low, "tv_toast_content"));
        MapFixtures.elapse(1500);
        // No route screen was started.
        assertNull(shadowOf(low).getNextStartedActivity());

        // a station the server does not know, and is not sent to the car
        Activity unknown = openStation("st-nowhere");
        // An id the server does not know ends in a toast reading "unknown station".
        AppRun.waitUntil(() -> "unknown station".equals(MapFixtures.lastToast()), 5000);
        // Baseline of the send requests so far; the equal count below shows the unknown station
        // was never sent.
        int sends = server.requests("/maserati-ev-api/v1/evsc/senddirect").size();
        AppRun.click(unknown, "tvSendToCar");
        AppRun.click(unknown, "tv_hint_button_second");
        AppRun.settleAnswers();
        assertEquals(sends, server.requests("/maserati-ev-api/v1/evsc/senddirect").size());
    }
}
