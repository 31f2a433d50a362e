package com.mc.android.maseraticonnect.module.module.plan.view;

import static com.mc.android.maseraticonnect.module.module.plan.view.PlanTestSupport.TSP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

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
import stub.backend.Reply;

@RunWith(RobolectricTestRunner.class)
public class AConditioningAddFlowViewTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        // CarConstant.DIN is static and shared across tests, so it is reset to empty in tearDown.
        CarConstant.DIN = "din1";
    }

    @After
    public void tearDown() {
        server.shutdown();
        CarConstant.DIN = "";
    }

    /**
     * Returns only after the one air-plan row has loaded, so each test starts from the same filled
     * screen.
     */
    private Activity openPlans() {
        Activity plans = AppRun.start(Router.fromPath("/plan/air/charge"));
        AppRun.waitUntil(() -> ((LinearLayout) AppRun.view(plans, "llAir")).getChildCount() == 1, 5000);
        return plans;
    }

    @Test
    public void newClimatePlanIsSavedAndListedOnThePlanScreen() {
        Activity plans = openPlans();
        AppRun.click(plans, "rlAddAirPlan");
        // The intent is peeked before follow() consumes it, so it can be passed back to
        // receiveResult once the add screen finishes.
        Intent addIntent = shadowOf(plans).peekNextStartedActivity();
        Activity add = AppRun.follow(plans);
        // With one air plan already listed, the new plan is labelled with the plan string followed
        // by 2.
        assertEquals(add.getString(R.string.string_plan) + 2, AppRun.text(add, "tvPlanIndex"));

        AppRun.click(add, "img_tm_setting");
        AppRun.click(add, "ivAddTp");
        AppRun.click(add, "tvSure");
        AppRun.click(add, "select_img_time");
        PlanTestSupport.tapWheel(AppRun.view(add, "wvTime1"), -4);
        AppRun.click(add, "tv_complete");
        AppRun.click(add, "tvSaturday");
        assertEquals("22.5℃", AppRun.text(add, "tvAirTemp"));
        assertEquals("08:00 AM", AppRun.text(add, "tvAirTime"));
        AppRun.click(add, "tvFinish");

        AppRun.waitUntil(add::isFinishing, 5000);
        // 2001 is the result code that the plan screen receives below and answers by reloading its
        // list.
        assertEquals(2001, shadowOf(add).getResultCode());
        // The whole schedule list is sent in a single request. The new climate plan is expected at
        // index 3 of chargeSchedulesV3.
        JsonObject sent = server.lastRequest(TSP + "/phev3/charge/schedule").jsonObject()
                .getAsJsonArray("chargeSchedulesV3").get(3).getAsJsonObject();
        assertEquals("CLIMATE", sent.get("scheduleType").getAsString());
        assertEquals(22.5, sent.getAsJsonObject("climateSettings").get("celsius").getAsDouble(), 0);
        // The 08:00 AM shown in tvAirTime is sent as endTime 800.
        assertEquals(800, sent.get("endTime").getAsLong());
        assertTrue(sent.getAsJsonObject("scheduledDays").get("saturday").getAsBoolean());

        // Delivering the result makes the plan screen reload, which should give two air rows.
        shadowOf(plans).receiveResult(addIntent, 2001, null);
        AppRun.waitUntil(() -> ((LinearLayout) AppRun.view(plans, "llAir")).getChildCount() == 2, 5000);
    }

    /**
     * The checks before and after a save: a charge window that starts when it ends is not sent; a
     * save the car reports as failed keeps the screen open and says so.
     */
    @Test
    public void emptyChargeWindowIsNotSentAndFailedSaveIsReported() {
        Activity plans = openPlans();
        AppRun.click(plans, "rlAddChargePlan");
        Activity add = AppRun.follow(plans);
        AppRun.click(add, "ivSelectEndTime");
        PlanTestSupport.tapWheel(AppRun.view(add, "wvTime1"), 6);
        PlanTestSupport.tapWheel(AppRun.view(add, "wvTime3"), 1);
        AppRun.click(add, "tv_complete");
        // These two wheel moves set the end time to 11:00 PM, equal to the start, which is the
        // empty window the test needs.
        assertEquals("11:00 PM", AppRun.text(add, "tvChargeEndTime"));

        AppRun.click(add, "tvFinish");
        assertEquals(View.VISIBLE, AppRun.view(add, "llTimeErrorTip").getVisibility());
        // Validation blocks the save locally, so the stub has recorded no schedule request at all.
        assertNull(server.lastRequest(TSP + "/phev3/charge/schedule"));

        // From here on the command status reports FAILED, so the next save that reaches the server
        // is treated as failed by the car.
        server.on("GET", TSP + "/phev2/command/status", (req, store) -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", "FAILED");
            return Reply.ok(data);
        });
        AppRun.click(add, "ivSelectEndTime");
        // Moving wvTime3 back changes the end time, so it no longer equals the start and
        // validation lets the save through.
        PlanTestSupport.tapWheel(AppRun.view(add, "wvTime3"), -1);
        AppRun.click(add, "tv_complete");
        // repeating is switched off: the weekdays it hides are not sent
        AppRun.click(add, "addRepeatPlan");
        AppRun.click(add, "tvFinish");
        AppRun.waitUntil(() -> add.getString(R.string.string_plan_faild_charge_tips).equals(AppRun.toast()), 5000);
        // A failed save leaves the add screen open instead of finishing it with a result.
        assertFalse(add.isFinishing());
        JsonObject sent = server.lastRequest(TSP + "/phev3/charge/schedule").jsonObject()
                .getAsJsonArray("chargeSchedulesV3").get(1).getAsJsonObject();
        assertFalse(sent.get("repeatSchedule").getAsBoolean());
        assertFalse(sent.getAsJsonObject("scheduledDays").get("monday").getAsBoolean());
    }
}
