/*
 * Robolectric tests of the plan list at /plan/air/charge: the charging current preference, turning
 * off a charge schedule behind the PIN screen, and the help pages. Each save is checked twice,
 * first in the request the BackendServer received and then by opening the list again, so the value
 * has to come back from the server and not from the old screen. Results from the PIN screen are
 * delivered by hand because Robolectric does not return them between activities. CarConstant.DIN
 * is set and cleared around each test because it is static.
 */
package com.mc.android.maseraticonnect.module.module.plan.view;

import static com.mc.android.maseraticonnect.module.module.plan.view.PlanTestSupport.TSP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.R;
import com.tencent.cloud.iov.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AirChargePlanFlowViewTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        CarConstant.DIN = "din1";
    }

    @After
    public void tearDown() {
        server.shutdown();
        CarConstant.DIN = "";
    }

    private Activity openPlans() {
        Activity plans = AppRun.start(Router.fromPath("/plan/air/charge"));
        // The list has loaded once llCharge holds its one schedule row.
        AppRun.waitUntil(() -> ((LinearLayout) AppRun.view(plans, "llCharge")).getChildCount() == 1, 5000);
        return plans;
    }

    @Test
    public void chargingPreferenceIsSentAndReadBack() {
        Activity plans = openPlans();
        // The server's data starts with a 10A current.
        assertTrue(AppRun.text(plans, "tvChargeRate").endsWith("10A"));

        AppRun.click(plans, "img_setting_rc");
        // Two rows down on the AC wheel; the app sends this choice as LEVEL_5 and later reads it
        // back as 16A.
        PlanTestSupport.tapWheel(AppRun.view(plans, "wheelview_ac"), 2);
        AppRun.click(plans, "tvSure");

        // Saving the preference finishes the plan screen, so its request is complete by now.
        AppRun.waitUntil(plans::isFinishing, 5000);
        assertEquals("LEVEL_5", server.lastRequest(TSP + "/phev3/charge/preference").field("preference"));
        // A fresh screen shows 16A only if the server stored the preference it was sent.
        Activity again = openPlans();
        assertTrue(AppRun.text(again, "tvChargeRate").endsWith("16A"));
    }

    @Test
    public void switchedOffScheduleIsSavedAfterThePinAndReadBack() {
        Activity plans = openPlans();
        // The first and only row of the charge list.
        View row = ((LinearLayout) AppRun.view(plans, "llCharge")).getChildAt(0);
        row.findViewById(R.id.swPlanStart).performClick();
        // Advances the main looper by 600 ms so the work the switch posts with a delay runs before
        // the save.
        PlanTestSupport.runDelayed(600);

        AppRun.click(plans, "tvSave");

        // Taking the intent off the queue, not peeking at it, since the PIN screen is never
        // started; only its result is handed back.
        Intent pin = shadowOf(plans).getNextStartedActivity();
        assertEquals(Router.fromPath("/account/pin").getComponent(), pin.getComponent());
        // The PIN screen is told by the from extra which screen asked for it; this caller sends
        // 23.
        assertEquals(23, pin.getIntExtra("from", 0));
        // Result code 1004 stands for a PIN entered correctly, which lets the save go ahead.
        shadowOf(plans).receiveResult(pin, 1004, null);
        AppRun.waitUntil(plans::isFinishing, 5000);
        JsonObject saved = server.lastRequest(TSP + "/phev3/charge/schedule").jsonObject()
                .getAsJsonArray("chargeSchedulesV3").get(0).getAsJsonObject();
        // The schedule is saved with its switch off.
        assertFalse(saved.get("enableScheduleType").getAsBoolean());
        Activity again = openPlans();
        View savedRow = ((LinearLayout) AppRun.view(again, "llCharge")).getChildAt(0);
        // The reopened list shows the switch off because of what the server returned.
        assertFalse(((Switch) savedRow.findViewById(R.id.swPlanStart)).isChecked());
    }

    @Test
    public void helpPagesStepThroughAndClose() {
        Activity plans = openPlans();
        AppRun.click(plans, "tv_help_tip");
        Activity help = AppRun.follow(plans);
        // The help screen opens on its first page.
        assertEquals(help.getString(R.string.string_phev_help_title1), AppRun.text(help, "tvTitle1"));

        AppRun.click(help, "tvFinish");
        // Two taps of tvFinish step from the first page to the third.
        AppRun.click(help, "tvFinish");
        assertEquals(help.getString(R.string.string_phev_help_title3), AppRun.text(help, "tvTitle1"));
        // On the last page the skip control is hidden, and the next tvFinish closes the help
        // screen.
        assertEquals(View.GONE, AppRun.view(help, "llSkip").getVisibility());
        AppRun.click(help, "tvFinish");
        assertTrue(help.isFinishing());
    }
}
