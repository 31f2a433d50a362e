/*
 * Robolectric tests cover the SIM initialisation screen and the activation screen against a stub
 * backend. Each test runs with a signed-in fixture user whose car is bound on the server. The
 * car's DIN and VIN and the user identifier are also stored in shared preferences. The tests open
 * screens by router path, then check the headers of the requests sent, the server's stored state
 * and the activity started next.
 */
package com.mc.android.maseraticonnect.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.push.TXPushManagerTest;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/**
 * The last steps of binding: the car's SIM (/vehicle/nvironment/init) and the activation of its
 * connected services (/vehicle/active), for the car the binding flow stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        BindingFixture.signIn(server);
        BindingFixture.bindCar(server, BindingFixture.DIN, BindingFixture.VIN, "Blue", 1);
        TXSharedPreferencesUtils.setValue("BindCarDin", BindingFixture.DIN);
        TXSharedPreferencesUtils.setValue("BindCarVin", BindingFixture.VIN);
        TXSharedPreferencesUtils.setValue("user_identifier", BindingFixture.USER);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void theSimIsInitialisedThenTheStepsGoOn() {
        Activity init = AppRun.start(Router.fromPath("/vehicle/nvironment/init"));
        // The Next button turns enabled once initialisation finishes; the test waits up to 5000 ms
        // for it.
        AppRun.waitUntil(() -> AppRun.view(init, "tv_next").isEnabled(), 5000);

        assertEquals(BindingFixture.DIN, server.lastRequest("/v1/tsp/mno/initVehicle").header("din"));
        assertEquals(init.getString(R.string.init_succeed_hint_1), AppRun.text(init, "tv_init_status"));
        // The server's progress record for this DIN must now mark the SIM as activated.
        assertTrue(server.store().obj("binding/progress/" + BindingFixture.DIN).get("activateSimCard").getAsBoolean());

        AppRun.click(init, "tv_next");
        // getNextStartedActivity takes the intent off the queue. The extra's default is true, so a
        // missing isBindCar extra fails the assert just as a true one would.
        Intent steps = shadowOf(init).getNextStartedActivity();
        assertEquals(Router.fromPath("/bind/step").getComponent(), steps.getComponent());
        assertFalse(steps.getBooleanExtra("isBindCar", true));
    }

    /**
     * The car reports its start: the server pushes the result through IM, where the app is signed
     * in.
     */
    @Test
    public void activationCountsDownUntilTheCarReportsThenOpensTheCar() {
        // The IM sign-in is stored and the app restarted so it signs in with them. The test waits
        // until V2TIMManager reports this user as logged in, before the push can arrive.
        TXPushManagerTest.storeSignIn(BindingFixture.USER, "sig42");
        AppRun.restart();
        AppRun.waitUntil(() -> BindingFixture.USER.equals(V2TIMManager.getInstance().getLoginUser()), 5000);
        Activity active = AppRun.start(Router.fromPath("/vehicle/active"));
        AppRun.click(active, "tv_active");
        // Once tapped, the button's text leaves the activation label as the countdown runs, and
        // the button stays disabled.
        AppRun.waitUntil(() -> !AppRun.text(active, "tv_active").equals(active.getString(R.string.activation_btn)), 5000);
        assertFalse(AppRun.view(active, "tv_active").isEnabled());
        // The register request must carry the bound car's VIN as a header.
        assertEquals(BindingFixture.VIN, server.lastRequest("/v1/tsp/iva/register").header("vin"));

        // The dialog with a second button appears once the result arrives, and tapping that button
        // opens the car.
        AppRun.waitUntil(() -> AppRun.shows(active, "tv_hint_button_second"), 8000);
        AppRun.click(active, "tv_hint_button_second");

        AppRun.waitUntil(() -> shadowOf(active).peekNextStartedActivity() != null, 5000);
        Intent detail = shadowOf(active).getNextStartedActivity();
        assertEquals(Router.fromPath("/vehicle/detail").getComponent(), detail.getComponent());
        assertEquals(BindingFixture.DIN, detail.getStringExtra("din"));
        // After activation, the first car in the user's stored list must have availableStatus 2.
        assertEquals(2, server.store().get("binding/cars/" + BindingFixture.USER).getAsJsonArray()
                .get(0).getAsJsonObject().get("availableStatus").getAsInt());
    }

    /** Back on the screen after the whole 300 s window: the result is asked for, not waited for. */
    @Test
    public void aWindowThatPassedAwayAsksForTheResult() {
        // START_TIME is in seconds. Setting it 400 s back puts it past the 300 s window, so the
        // screen should ask for the result at once.
        TXSharedPreferencesUtils.setLongValue("START_TIME", System.currentTimeMillis() / 1000 - 400);
        TXSharedPreferencesUtils.setValue("START_TIME_VIN", BindingFixture.VIN);
        // The stored response id must come back as the platformResponseId header of the status
        // request.
        TXSharedPreferencesUtils.setValue("START_RESPONSE_ID", "iva-7");
        AppRun.start(Router.fromPath("/vehicle/active"));
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/iva/status") != null, 5000);
        assertEquals("iva-7", server.lastRequest("/v1/tsp/iva/status").header("platformResponseId"));
    }
}
