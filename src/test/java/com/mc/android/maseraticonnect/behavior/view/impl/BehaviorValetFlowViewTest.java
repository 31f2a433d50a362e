/*
 * Switches valet mode on and changes its radius, then checks the saved config and the home tile.
 * It also checks that a change the car cannot take is reported and leaves the stored setting
 * untouched. The stub starts with valet off at 0.5 km, and each ivAdd tap adds 0.5, so two taps
 * give 1.5.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.behavior.BehaviorRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BehaviorValetFlowViewTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        server.start();
        BehaviorRun.signInWithCar();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void switchesValetModeOnWithALargerRadius() {
        Activity valet = AppRun.start(Router.fromPath("/behavior/valet"));
        // The distance starting with "0.5" shows the stored valet setting has loaded.
        AppRun.waitUntil(() -> AppRun.text(valet, "tvDistance").startsWith("0.5"), 5000);

        AppRun.click(valet, "ivStatus");
        AppRun.click(valet, "ivAdd");
        // Two taps of 0.5 each take 0.5 to 1.5.
        AppRun.click(valet, "ivAdd");
        assertEquals("1.5  km", AppRun.text(valet, "tvDistance"));
        AppRun.click(valet, "tvSubmit");
        BehaviorRun.waitFinished(valet);

        JsonObject saved = BehaviorRun.config(server).getAsJsonObject("valet");
        assertTrue(saved.get("active").getAsBoolean());
        assertEquals(1.5, saved.get("radius").getAsDouble(), 0.001);
        Activity home = AppRun.start(Router.fromPath("/behavior/home"));
        // The home tile reads the new radius back from the stub once it reloads.
        AppRun.waitUntil(() -> AppRun.text(home, "tvValet").equals("1.5 km radius"), 5000);
    }

    @Test
    public void aChangeTheCarCannotTakeLeavesTheSettingAsItWas() {
        // Makes the stub answer behavior requests with a not-connected failure, so the change is
        // refused.
        server.store().put("v1/tsp/behavior/outcome", new JsonPrimitive("FAIL_VEHICLE_NOT_CONNECTED"));
        Activity valet = AppRun.start(Router.fromPath("/behavior/valet"));
        AppRun.waitUntil(() -> AppRun.text(valet, "tvDistance").startsWith("0.5"), 5000);

        AppRun.click(valet, "ivStatus");
        AppRun.click(valet, "tvSubmit");
        // The refusal is shown as a toast, and its text is read from the toast's tvContent view.
        AppRun.waitUntil(() -> "The car is not connected".equals(latestToast()), 5000);

        assertFalse(valet.isFinishing());
        // The screen stays open, and the stored valet setting is still off.
        assertFalse(BehaviorRun.config(server).getAsJsonObject("valet").get("active").getAsBoolean());
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown or its view has no tvContent, so the wait simply
        // keeps polling.
        TextView text = toast == null ? null : toast.getView().findViewById(AppRun.id("tvContent"));
        return text == null ? null : text.getText().toString();
    }
}
