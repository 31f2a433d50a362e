/*
 * Robolectric test of the driving report's score tab against a local stub backend. setUp starts
 * the server, signs in user u1 and sets the static ReportConstant vehicle fields. tearDown stops
 * the server and empties those fields again. The single test opens trip T1001 and waits for the
 * scores. It follows the advice and acceleration-index screens, then switches the period to a day
 * and checks the reloaded figures.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import static com.mc.android.maseraticonnect.module.module.plan.view.PlanTestSupport.TSP;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.module.module.plan.view.PlanTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DrivingScoreFragmentTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        AppRun.signIn("u1");
        // ReportConstant fields are static and outlive a test, so they are set here before any
        // screen reads them and cleared in tearDown.
        ReportConstant.VIN = "VIN1";
        ReportConstant.ENGINE_TYPE = "E";
    }

    @After
    public void tearDown() {
        server.shutdown();
        ReportConstant.VIN = "";
        ReportConstant.ENGINE_TYPE = "";
    }

    @Test
    public void scoresOfTheLastTripBestAndDayWithTheirAdvice() {
        // The tripId extra selects which trip the report screen loads from the stub backend.
        Activity driving = AppRun.start(new Intent(AppRun.app(), DrivingReportActivity.class).putExtra("tripId", "T1001"));
        AppRun.click(driving, "tvTabScore");
        // Scores arrive asynchronously from the stub, so the test polls for up to 5000 ms until
        // all three texts have their expected values.
        AppRun.waitUntil(() -> AppRun.text(driving, "total_score_text").equals("82")
                && AppRun.text(driving, "highest_score_text").equals("95")
                && AppRun.text(driving, "suggest_title_text").equals("驾驶非常经济"), 5000);
        // The acceleration score sent to the tips endpoint is the same 78 that the index screen
        // shows below.
        assertEquals("78", server.lastRequest(TSP + "/eco/tips/all").field("accelerationScore"));

        AppRun.click(driving, "suggest_layout");
        Activity advice = AppRun.follow(driving);
        assertEquals(5, ((LinearLayout) AppRun.view(advice, "llAdvice")).getChildCount());
        AppRun.click(driving, "speed_up_layout");
        Activity index = AppRun.follow(driving);
        assertEquals("78", AppRun.text(index, "tvIndexScore"));
        assertEquals("加速平稳", AppRun.text(index, "tvIndexAdvice"));

        AppRun.click(driving, "setting_image");
        // The wheel choice only takes effect after tvSure; the request that follows must ask for
        // type DAY.
        PlanTestSupport.tapWheel(AppRun.view(driving, "wheelview"), 1);
        AppRun.click(driving, "tvSure");
        AppRun.waitUntil(() -> AppRun.text(driving, "total_score_text").equals("61")
                && AppRun.view(driving, "trip_layout").getVisibility() == View.VISIBLE, 5000);
        assertEquals("DAY", server.lastRequest(TSP + "/eco/trip/dateSelection").query("type"));
        assertEquals(ReportConstant.STRING_DAY(), AppRun.text(driving, "type_name_text"));
        assertEquals("40.5 km", AppRun.text(driving, "mileage_text"));
    }
}
