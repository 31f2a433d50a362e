/*
 * Drives the vehicle-condition screen under Robolectric against a stub backend that is started
 * before each test and shut down after it. Each test opens the screen through its route with a car
 * id, a nickname and an engine type. It then runs the main looper until the answers reach the
 * views, and checks texts, visibilities and the requests the server recorded. A fuel car ("G") and
 * an electric car ("E") show different panels. The charge tests also drive the PIN window kept in
 * the "control_time" preference, the PIN screen's result and the charge push.
 */
package com.ar.melvono.alfaromeo.condition.view.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.push.TXPushManager;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;
import stub.backend.Recorded;

@RunWith(RobolectricTestRunner.class)
public class ConditionInfoFlowViewTest {

    /**
     * Path of the charge command; the tests read its last recorded request to tell whether
     * charging was started.
     */
    private static final String CHARGE = "/v2/maserati_app_access_layer/v1/tsp/phev2/charge";

    /**
     * JUnit builds one instance per test, so each test gets its own server, with its own recorded
     * requests and store.
     */
    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        // The server has to be up before open() runs, because the screen sends its first requests
        // as soon as it starts.
        server.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Builds the intent for the route "/condition/main" with the three extras the screen is given;
     * in these tests "G" is the fuel car and "E" the electric one.
     */
    private static Intent intent(String din, String engineType) {
        Intent intent = Router.fromPath("/condition/main");
        intent.putExtra("din", din);
        intent.putExtra("car_nick", "My car");
        intent.putExtra("engine_type", engineType);
        return intent;
    }

    /**
     * AppRun.start creates and resumes the activity and runs the main looper once, so the first
     * requests are out but their answers may not have landed yet; callers therefore wait with
     * waitUntil.
     */
    private static Activity open(String din, String engineType) {
        return AppRun.start(intent(din, engineType));
    }

    @Test
    public void fuelCarShowsFuelRangeTyresOilLifeAndOdometer() {
        Activity activity = open("200000001", "G");
        // The oil status stays empty until the condition answer is bound, so waiting for it to
        // fill means the answer has been shown; waitUntil fails after 5000 ms.
        AppRun.waitUntil(() -> !AppRun.text(activity, "tv_oil_status").isEmpty(), 5000);

        assertEquals("200000001", server.lastRequest("/v1/tsp/sqdf/new_vehicle_condition").header("din"));
        assertEquals("All good", AppRun.text(activity, "tv_oil_status"));
        assertEquals("420", AppRun.text(activity, "tv_odometer_residue"));
        assertEquals("All good", AppRun.text(activity, "tv_attention_status"));
        assertEquals("2.5 Bar", AppRun.text(activity, "tv_attention3"));
        assertEquals("80%", AppRun.text(activity, "tv_oillife"));
        // The odometer text carries a trailing space after the number, and the assertion matches
        // it exactly.
        assertEquals("12345 ", AppRun.text(activity, "tv_odometer"));
        // A fuel car's screen hides the charge panel.
        assertEquals(View.GONE, AppRun.view(activity, "ll_tire_charge_view").getVisibility());
    }

    @Test
    public void chargingCarShowsItsChargeAndStartsCharging() {
        // user_identifier comes back as the charge request's "uin" header; control_time set to now
        // puts the PIN inside its window, so no PIN screen comes between the tap and the command.
        TXSharedPreferencesUtils.setValue("user_identifier", "u1");
        TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
        Activity activity = open("200000002", "E");
        AppRun.waitUntil(() -> AppRun.text(activity, "tv_charge_current").equals("45%"), 5000);
        assertEquals("Plugged in, not charging", AppRun.text(activity, "charge_state"));
        assertEquals(View.GONE, AppRun.view(activity, "ll_oil_view").getVisibility());

        // The tap sends START_CHARGE, and the state later reading "Charging" shows that the
        // command's status was asked for and answered.
        AppRun.click(activity, "charge_time_state");
        AppRun.waitUntil(() -> AppRun.text(activity, "charge_state").equals("Charging"), 5000);

        Recorded charge = server.lastRequest(CHARGE);
        assertEquals("START_CHARGE", charge.field("state"));
        assertEquals("200000002", charge.header("din"));
        assertEquals("u1", charge.header("uin"));
        // The status request is tied to the command by its platformResponseId header, which is
        // checked here against the stub's value.
        assertEquals("phev-1", server.lastRequest("/v2/maserati_app_access_layer/v1/tsp/phev2/command/status")
                .header("platformResponseId"));
    }

    @Test
    public void chargeButtonAsksForThePinOutsideItsWindowAndForTheMapWhenUnplugged() {
        // A PIN verified six minutes ago is outside the window, so the charge button has to ask
        // for the PIN first.
        TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis() - 6 * 60 * 1000);
        Activity plugged = open("200000002", "E");
        // The find-charge view becoming visible shows that the status answer has been bound.
        AppRun.waitUntil(() -> AppRun.view(plugged, "ll_find_charge").getVisibility() == View.VISIBLE, 5000);
        // routeAsked clicks, then reads the route from the manifest metadata of the activity that
        // was asked for, without taking its intent off the list.
        assertEquals("/account/pin", AppRun.routeAsked(plugged, () -> AppRun.click(plugged, "charge_time_state")));
        assertEquals(null, server.lastRequest(CHARGE));
        // the PIN screen answers 1002 once the PIN is verified
        shadowOf(plugged).callOnActivityResult(0, 1002, new Intent());
        // Once the PIN result arrives, the held-back charge command goes out.
        AppRun.waitUntil(() -> server.lastRequest(CHARGE) != null, 5000);

        // Edits the stub's stored status for this car, so that the next screen sees it unplugged;
        // the store key has no leading slash, unlike the request paths.
        server.store().obj("v2/maserati_app_access_layer/v1/tsp/phev3/status").getAsJsonObject("200000002")
                .addProperty("pluggedIn", false);
        // Both location permissions are granted before the second screen opens, as on a phone that
        // had already allowed them.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Activity unplugged = open("200000002", "E");
        // For an unplugged car the same button reads "Find a charger" and leads to the EV map
        // instead of charging.
        AppRun.waitUntil(() -> AppRun.text(unplugged, "charge_time_state").equals("Find a charger"), 5000);
        assertEquals("/map/ev", AppRun.routeAsked(unplugged, () -> AppRun.click(unplugged, "charge_time_state")));
    }

    @Test
    public void aClosedScreenNoLongerFollowsChargePushes() {
        String status = "/v2/maserati_app_access_layer/v1/tsp/phev3/status";
        // build().setup() creates, starts and resumes the screen without AppRun.start's idle; the
        // screen is then taken down through pause, stop and destroy.
        AppRun.build(intent("200000002", "E")).setup().pause().stop().destroy();
        // settleAnswers waits until every job on Rx's io threads has run, so the requests the live
        // screen sent are already counted when the baseline is taken.
        AppRun.settleAnswers();
        int asked = server.requests(status).size();

        // A charge push of type 33 whose data is a nested JSON string; a screen still following
        // pushes would ask for the status again.
        TXPushManager.getInstance().parsePushExtData("{\"type\":33,\"title\":\"Charge\",\"text\":\"Charging\",\"data\":\"{\\\"type\\\":33}\"}");
        AppRun.settleAnswers();

        // An unchanged count shows the destroyed screen sent no status request.
        assertEquals(asked, server.requests(status).size());
    }
}
