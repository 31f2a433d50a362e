/*
 * Sets the first PIN during car binding and checks it. pinScreen walks from the binding steps
 * through the hint screen to the PIN screen, each time using AppRun.follow on the screen the
 * previous one started. The PIN is typed twice. When both entries match, the stub keeps a salt,
 * group and verifier for the user, and the test recomputes the verifier with SRPUtils from the
 * stored salt and group. Different entries must show an error and send nothing.
 */
package com.mc.android.maseraticonnect.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.SRPUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/**
 * The first PIN, set as a step of binding a car.
 */
@RunWith(RobolectricTestRunner.class)
public class PinSettingTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        BindingFixture.signIn(server);
        BindingFixture.bindCar(server, BindingFixture.DIN, BindingFixture.VIN, "Blue", 0);
        // Saved ahead as a preference, since the tests start the steps screen without a DIN extra.
        TXSharedPreferencesUtils.setValue("BindCarDin", BindingFixture.DIN);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private Activity pinScreen() {
        // With isBindCar false the steps screen reads the step status from the backend. The
        // add-car path in the second test makes no such read.
        Activity steps = AppRun.start(Router.fromPath("/bind/step").putExtra("isBindCar", false));
        // tvNext is shown only once the step status has answered, so clicking earlier could miss
        // it.
        AppRun.waitUntil(() -> server.lastRequest("/v2/iam_gateway/car_management/get_bind_step_status") != null
                && AppRun.view(steps, "tvNext").getVisibility() == View.VISIBLE, 5000);
        AppRun.click(steps, "tvNext");
        Activity hint = AppRun.follow(steps);
        AppRun.click(hint, "tvNext");
        return AppRun.follow(hint);
    }

    @Test
    public void thePinTypedTwiceIsStoredAsItsSrpVerifier() {
        Activity pin = pinScreen();
        AppRun.type(pin, "pinInputView", "135790");
        AppRun.type(pin, "pinInputView", "135790");

        AppRun.waitUntil(() -> shadowOf(pin).peekNextStartedActivity() != null, 5000);
        Intent next = shadowOf(pin).getNextStartedActivity();
        assertEquals(Router.fromPath("/bind/step").getComponent(), next.getComponent());
        assertFalse(next.getBooleanExtra("isBindCar", true));
        // The signed-in fixture user's record in the stub's account/users object.
        JsonObject stored = server.store().obj("account/users").getAsJsonObject("13800000042");
        // encryptData of "135790" with the stored salt and group must equal the stored verifier;
        // any other PIN gives a different value.
        assertEquals(SRPUtils.encryptData("135790", stored.get("pinSalt").getAsString(), stored.get("pinGroup").getAsString()),
                stored.get("pinVerifier").getAsString());
    }

    @Test
    public void theFirstPinOfACarBeingAddedLeadsToANewBinding() {
        Activity list = AppRun.start(Router.fromPath("/vehicle/list"));
        AppRun.waitUntil(() -> server.lastRequest("/v2/iam_gateway/car_management/get_all_car_status") != null, 5000);
        AppRun.click(list, "tvAdd");
        AppRun.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 5000);
        Activity hint = AppRun.follow(list);
        AppRun.click(hint, "tvNext");
        Activity pin = AppRun.follow(hint);
        AppRun.type(pin, "pinInputView", "135790");
        AppRun.type(pin, "pinInputView", "135790");
        AppRun.waitUntil(() -> shadowOf(pin).peekNextStartedActivity() != null, 5000);

        Activity steps = AppRun.follow(pin);
        // settleAnswers waits for the counted io work, so all pending answers have reached the
        // screen before tvNext is checked.
        AppRun.settleAnswers();
        assertEquals(View.VISIBLE, AppRun.view(steps, "tvNext").getVisibility());
        // Reached from the list's add button, the steps screen shows tvNext without ever asking
        // for get_bind_step_status.
        assertNull(server.lastRequest("/v2/iam_gateway/car_management/get_bind_step_status"));
    }

    @Test
    public void twoDifferentEntriesAreRefused() {
        Activity pin = pinScreen();
        AppRun.type(pin, "pinInputView", "135790");
        AppRun.type(pin, "pinInputView", "135791");

        // 135790 and 135791 differ, so pin_input_error shows and the SRP parameters are never
        // requested.
        assertEquals(pin.getString(R.string.pin_input_error), AppRun.text(pin, "tvHint2"));
        assertNull(server.lastRequest("/v2/account/pin/get_set_params"));
    }
}
