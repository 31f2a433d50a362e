/*
 * Drives the EV settings sheet of the route planner against a local stub backend, in English, with
 * a signed-in car and a fixed position. Each test plans a route first, because the sheet is opened
 * from the planned route screen. It then changes or checks charge range, dynamic range and route
 * preference and reads the results in two places: the update request the server records, and the
 * sheet as it is shown when opened again. Taps go through view ids, and the range bar is driven by
 * synthetic touch events at computed x positions.
 */
package com.ar.melvono.alfaromeo.map.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import com.ar.melvono.alfaromeo.map.MapFixtures;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.ar.melvono.alfaromeo.map.widget.DoubleHeadedDragonBar;
import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** The EV settings sheet, opened from the route planner: charge range, dynamic range, route preference. */
@RunWith(RobolectricTestRunner.class)
public class EvUserSettingDialogTest {

    /**
     * One stub server per test instance; its requests and its store are what the assertions read
     * and what settingRules seeds.
     */
    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        // The server is started before the sign-in and location fixtures, which may already talk
        // to it.
        server.start();
        MapFixtures.signedInWithCar("E");
        MapFixtures.locatedAt(MapFixtures.MY_LAT, MapFixtures.MY_LNG);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Returns only once the map holds at least one polyline, so a plan has arrived before the
     * sheet is opened.
     */
    private static Activity plannedRoute() {
        android.content.Intent intent = Router.fromPath("/map/ev/router");
        intent.putExtra("personal_location", new PersonLocation("Shanghai", MapFixtures.MY_LAT + "", MapFixtures.MY_LNG + "", "My position", ""));
        intent.putExtra("destination_location", new DestinationLocation("30.26", "120.15", "West Lake", ""));
        Activity router = AppRun.start(intent);
        TencentMap map = MapFixtures.map(router, "evRouterMap");
        AppRun.waitUntil(() -> !map.getPolylines().isEmpty(), 5000);
        return router;
    }

    private static void openSettings(Activity router) {
        AppRun.click(router, "llUserEvSetting");
        // Clicking alone is not enough: the sheet's parent view turns visible asynchronously, so
        // the helper waits for it.
        AppRun.waitUntil(() -> AppRun.view(router, "parent_view_lv").getVisibility() == View.VISIBLE, 5000);
    }

    /** Drags a thumb of the range bar, laid out 220 px wide (values 0-100 over x 10-210), from one value to another. */
    private static void drag(DoubleHeadedDragonBar bar, int from, int to) {
        // The bar is measured and laid out here at a fixed size, so the touch x positions below do
        // not depend on the activity's own layout pass.
        bar.measure(View.MeasureSpec.makeMeasureSpec(220, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 220, 40);
        long now = SystemClock.uptimeMillis();
        // A value maps to x = 10 + 2 * value, so 20 gives x 50 and 100 gives x 210; y 20 is the
        // bar's vertical middle.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10 + 2 * from, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10 + 2 * to, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10 + 2 * to, 20, 0));
        // Idling lets the bar's listeners update the label before the caller reads it.
        AppRun.idle();
    }

    /**
     * This is a real sleep, not the fixtures' clock, because the planner's gap between taps is
     * measured by the wall clock.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The checked exception is rethrown unchecked, so the tests need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void savesChargeRangeDynamicRangeAndRoutePreference() {
        Activity router = plannedRoute();
        openSettings(router);
        assertEquals("Charge from 20% to 100%", AppRun.text(router, "tvChargeLike"));
        assertFalse(((Switch) AppRun.view(router, "swMoveEnd")).isChecked());

        DoubleHeadedDragonBar bar = (DoubleHeadedDragonBar) AppRun.view(router, "chargeLikeBar");
        // The first drag moves the lower thumb from x 50 to 70, which is 20 to 30; the second
        // moves the upper thumb from x 210 to 190, which is 100 to 90.
        drag(bar, 20, 30);
        drag(bar, 100, 90);
        assertEquals("Charge from 30% to 90%", AppRun.text(router, "tvChargeLike"));
        ((Switch) AppRun.view(router, "swMoveEnd")).performClick();
        AppRun.click(router, "tvRange100");
        AppRun.click(router, "tvGS");
        // The count is taken before saving, so the wait below only passes on a new plan request
        // triggered by the save.
        int plans = server.requests("/maserati-ev-api/v1/direction/search").size();
        AppRun.click(router, "tvUpdateEvUserSetting");
        AppRun.waitUntil(() -> server.requests("/maserati-ev-api/v1/direction/search").size() > plans, 5000);

        JsonObject saved = server.lastRequest("/maserati-ev-api/preference/config/update").jsonObject();
        assertEquals(30, saved.get("chargeMin").getAsInt());
        assertEquals(90, saved.get("chargeMax").getAsInt());
        assertEquals(1, saved.get("dynamicTravelRangeStatus").getAsInt());
        assertEquals(100, saved.get("dynamicTravelRange").getAsInt());
        assertEquals("HIGHWAY_FIRST", saved.get("route").getAsString());
        // CarConstant.DRM is a static flag. It is true here after dynamic range was saved on, and
        // false in settingRules when the battery is too low.
        assertTrue(CarConstant.DRM);
        // the plan follows the new preference
        assertEquals("HIGHWAY_FIRST", server.lastRequest("/maserati-ev-api/v1/direction/search").field("policy"));

        // opened again, the sheet shows what the server keeps
        // (the planner ignores taps less than 1.5 s apart, by the wall clock)
        sleep(1500);
        // Reopening after the save checks that the sheet reloads the values from the server and
        // does not keep its local state.
        openSettings(router);
        AppRun.waitUntil(() -> "Charge from 30% to 90%".equals(AppRun.text(router, "tvChargeLike")), 5000);
        assertTrue(((Switch) AppRun.view(router, "swMoveEnd")).isChecked());
        // Besides the label, the lower thumb itself must sit at 30.
        assertEquals(30f, ((DoubleHeadedDragonBar) AppRun.view(router, "chargeLikeBar")).getMinValue(), 0.01);
    }

    @Test
    public void settingRules() {
        // saved with dynamic range on, but the battery is at 20 %: it stays off and cannot be switched on
        JsonObject preference = new JsonObject();
        // The preference and the battery level are put in the server store before the planner
        // opens, because the sheet shows what the server returns.
        preference.addProperty("vin", MapFixtures.VIN);
        preference.addProperty("chargeMin", 47);
        preference.addProperty("chargeMax", 100);
        preference.addProperty("dynamicTravelRangeStatus", 1);
        preference.addProperty("dynamicTravelRange", 80);
        preference.addProperty("route", "");
        server.store().put("map/ev_preference/" + MapFixtures.VIN, preference);
        // The battery level is set on the car entry under MapFixtures.DIN inside the stored car
        // map.
        server.store().get("map/cars").getAsJsonObject().getAsJsonObject(MapFixtures.DIN).addProperty("batteryLevel", 20);
        Activity router = plannedRoute();
        openSettings(router);
        Switch dynamicRange = (Switch) AppRun.view(router, "swMoveEnd");
        assertFalse(dynamicRange.isChecked());
        assertFalse(CarConstant.DRM);
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent to the switch, and the warning is checked right after it.
        dynamicRange.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // the warning names the 25 % limit (in the app's language)
        assertTrue(MapFixtures.lastToast(), MapFixtures.lastToast().contains("25%"));
        assertFalse(dynamicRange.isChecked());
        // the range bar starts on a step of 5
        assertEquals("Charge from 45% to 100%", AppRun.text(router, "tvChargeLike"));

        // the lower end cannot pass the upper one
        DoubleHeadedDragonBar bar = (DoubleHeadedDragonBar) AppRun.view(router, "chargeLikeBar");
        // The upper thumb goes from x 210 to 130, which is 100 to 60; the lower then tries x 100
        // to 170, which is 45 to 80, past the upper thumb.
        drag(bar, 100, 60);
        drag(bar, 45, 80);
        // The lower thumb stops at the upper one's value, 60, and the cross-range toast is the
        // last toast shown.
        assertEquals(60f, bar.getMinValue(), 0.01);
        assertEquals(AppRun.app().getString(com.ar.melvono.alfaromeo.map.R.string.string_charge_range_cross), MapFixtures.lastToast());
    }
}
