/*
 * Tests the vehicle-and-person map screen for a fuel car against a stub backend, with the phone at
 * fixed coordinates. The tests cover finding the phone and the car, flashing the lights with its
 * delayed polling, the dynamic-range ring, entry from the home screen, the PIN window on remote
 * commands, and what a destroyed screen releases. openAndVerifyPin starts the screen, taps the car
 * and answers the PIN screen it opened with result 1002, the code the app takes as a verified PIN.
 * The window lives in the "control_time" preference, which the tests set directly. tearDown resets
 * RxJava's hooks because one test replaces the computation scheduler.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ar.melvono.alfaromeo.map.MapFixtures;
import com.ar.melvono.alfaromeo.map.service.CarControlPushService;
import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.backend.BackendServer;
import stub.backend.Reply;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VehiclePersonFlowViewTest {

    /**
     * JUnit builds one instance per test, so each test gets a fresh server.
     */
    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        MapFixtures.signedInWithCar("G");
        MapFixtures.locatedAt(MapFixtures.MY_LAT, MapFixtures.MY_LNG);
    }

    @After
    public void tearDown() {
        // Without this reset, the test clock installed by one test would keep replacing the
        // computation scheduler in later tests.
        RxJavaPlugins.reset();
        server.shutdown();
    }

    private Activity openAndVerifyPin() {
        Activity activity = AppRun.start(Router.fromPath("/map/vehicle/person"));
        AppRun.click(activity, "iv_car");
        // Tapping the car first opens the PIN screen; receiveResult answers exactly that intent.
        Intent pin = shadowOf(activity).getNextStartedActivity();
        assertEquals(Router.fromPath("/account/pin").getComponent(), pin.getComponent());
        shadowOf(activity).receiveResult(pin, 1002, new Intent());
        return activity;
    }

    @Test
    public void findsMeAndTheCarAfterThePinThenFlashesTheLights() {
        Activity activity = openAndVerifyPin();
        TencentMap map = MapFixtures.map(activity, "mv_map");

        // The phone's position on the map matches the fixture's latitude to within 1e-6.
        assertEquals(MapFixtures.MY_LAT, map.getMyLocation().getLatitude(), 1e-6);
        AppRun.waitUntil(() -> AppRun.text(activity, "tv_car_location_name").length() > 0, 5000);
        // Locating the car goes through both the update request and the status request.
        assertNotNull(server.lastRequest("/v1/tsp/vf/update"));
        assertNotNull(server.lastRequest("/v1/tsp/vf/status"));
        // The car's marker is the last one on the map, added after the phone's.
        LatLng car = map.getMarkers().get(map.getMarkers().size() - 1).getPosition();
        assertEquals(31.2350, car.latitude, 1e-6);
        assertEquals("Car park", AppRun.text(activity, "tv_car_location_name"));

        String lightsDone = AppRun.app().getString(com.ar.melvono.alfaromeo.map.R.string.success_lights);
        // the car takes the command (ONGOING); the app waits 30 s, then polls every 10 s: a test clock
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler the app asks for is now the test clock, so its delays pass
        // only when the test advances the clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        AppRun.click(activity, "ll_beer");
        // Each round moves the clock 10 s: the 30 s wait ends after three rounds, and each round
        // after that lets one status poll run, until the success text shows.
        AppRun.waitUntil(() -> {
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            return lightsDone.equals(AppRun.text(activity, "tv_control_categroy"));
        }, 5000);
        // The lights command carries the car's din header.
        assertEquals("400000001", server.lastRequest("/v1/tsp/ro/lights").header("din"));
    }

    @Test
    public void dynamicRangeDrawsTheReachableRingAroundTheCar() {
        // Turns on the dynamic-range flag before the screen opens.
        CarConstant.DRM = true;
        // A preference that enables dynamic range with a range of 80, stored under the car's VIN.
        server.store().put("map/ev_preference/" + MapFixtures.VIN,
                new com.google.gson.JsonParser().parse("{\"dynamicTravelRangeStatus\":1,\"dynamicTravelRange\":80}"));
        Activity activity = openAndVerifyPin();
        TencentMap map = MapFixtures.map(activity, "mv_map");

        AppRun.waitUntil(() -> !map.getPolygons().isEmpty(), 5000);
        // The range request carries the car's latitude, 31.2350, the position located in the first
        // test.
        assertEquals(31.2350f, server.lastRequest("/maserati-ev-api/v1/travel_range/get").jsonObject().get("latitude").getAsFloat(), 1e-4);
        // The reachable ring is drawn as a polygon of 16 points.
        assertEquals(16, map.getPolygons().get(0).getPoints().size());
    }

    @Test
    public void anElectricCarEnteredFromHomeOffersItsEvSettings() {
        Activity home = AppRun.start(Router.fromPath("/main"));
        AppRun.waitUntil(() -> AppRun.text(home, "tv_car_name").equals("Compact SUV"), 5000);

        AppRun.click(home, "tv_entry_map");
        // follow starts the screen that home asked for.
        Activity activity = AppRun.follow(home);

        assertEquals(View.VISIBLE, AppRun.view(activity, "setting").getVisibility());
    }

    @Test
    public void pinWindowDecidesWhetherHonkAsksForThePin() {
        Activity activity = AppRun.start(Router.fromPath("/map/vehicle/person"));

        // verified four minutes ago: the command goes straight out
        TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis() - 4 * 60_000);
        AppRun.click(activity, "ll_beer");
        // A null here means no PIN screen was opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/ro/lights") != null, 5000);

        // verified six minutes ago: the PIN is asked again
        TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis() - 6 * 60_000);
        AppRun.click(activity, "ll_beer");
        // Past the window, the same tap opens the PIN screen.
        assertEquals(Router.fromPath("/account/pin").getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());

        // the server no longer accepts the PIN session: the window is closed and the PIN asked
        server.on("POST", "/v1/tsp/ro/{type}", (req, store) -> Reply.error(11027, "PIN expired"));
        // The window is set as just opened, so the command goes out without asking for the PIN.
        TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
        AppRun.click(activity, "ll_beer");
        // The error makes the app clear control_time to 0, which closes the window.
        AppRun.waitUntil(() -> TXSharedPreferencesUtils.getLongValue("control_time") == 0, 5000);
        Intent pin = shadowOf(activity).getNextStartedActivity();
        assertTrue(pin != null && pin.getComponent().equals(Router.fromPath("/account/pin").getComponent()));
    }

    /** A closed screen lets go of the broadcast that finishes it and of the car's control results. */
    @Test
    public void aClosedScreenLetsGoOfItsBroadcastAndPushes() {
        // build() creates the screen without AppRun.start's idle, then takes it all the way down
        // to destroyed.
        AppRun.build(Router.fromPath("/map/vehicle/person")).setup().pause().stop().destroy();

        // No receiver is left for the "finish_activity" broadcast.
        assertTrue(shadowOf(AppRun.app()).getReceiversForIntent(new Intent("finish_activity")).isEmpty());
        assertFalse(CarControlPushService.getInstance().getPushObservable().hasObservers());
    }
}
