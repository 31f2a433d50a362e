/*
 * Drives the driving report screen with VIN and engine type set on ReportConstant's statics, which
 * tearDown sets back to empty for later tests. One test follows a trip's report to its map, the
 * full trip list and the cost setting, and checks that a saved cost is read back. The other opens
 * the report without a trip and then with a period that has no trips, and expects the no-data
 * layout both times.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import static com.mc.android.maseraticonnect.module.module.plan.view.PlanTestSupport.TSP;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.plan.view.PlanTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DrivingReportFragmentTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        AppRun.signIn("u1");
        ReportConstant.VIN = "VIN1";
        ReportConstant.ENGINE_TYPE = "E";
    }

    @After
    public void tearDown() {
        server.shutdown();
        ReportConstant.VIN = "";
        ReportConstant.ENGINE_TYPE = "";
    }

    private Activity openReport(String tripId) {
        Activity driving = AppRun.start(new Intent(AppRun.app(), DrivingReportActivity.class).putExtra("tripId", tripId));
        // Advances PlanTestSupport's delayed work by 300 so the screen's delayed start-up has run
        // before the test looks.
        PlanTestSupport.runDelayed(300);
        return driving;
    }

    @Test
    public void tripReportListAndMapWithTheCostPrices() {
        Activity driving = openReport("T1001");
        // Both the score and the visible cost editor are awaited, so the report read has answered
        // before the mileage is checked.
        AppRun.waitUntil(() -> AppRun.text(driving, "driving_score_text").equals("82")
                && AppRun.view(driving, "total_edit_text").getVisibility() == View.VISIBLE, 5000);
        assertEquals("23.4 km", AppRun.text(driving, "total_mileage_text"));

        AppRun.click(driving, "map_image");
        Activity trip = AppRun.follow(driving);
        AppRun.waitUntil(() -> AppRun.text(trip, "start_dizhi").equals("1 Harbour Road"), 5000);
        assertEquals("¥12.5", AppRun.text(trip, "all_price"));
        // The detail request names the trip the report was opened with, and the map screen shows
        // its start address and price.
        assertEquals("T1001", server.lastRequest(TSP + "/trip/report/detail/info").field("tripId"));

        AppRun.click(driving, "check_all_text");
        Activity list = AppRun.follow(driving);
        AppRun.waitUntil(() -> ((LinearLayout) AppRun.view(list, "llTrips")).getChildCount() == 2, 5000);
        // The full list is requested with type "4". Its second row is the earlier trip T1000, and
        // tapping it starts a report for that trip.
        assertEquals("4", server.lastRequest(TSP + "/trip/report/page/list").field("type"));
        ((LinearLayout) AppRun.view(list, "llTrips")).getChildAt(1).performClick();
        assertEquals("T1000", shadowOf(list).getNextStartedActivity().getStringExtra("tripId"));

        AppRun.click(driving, "total_edit_text");
        Activity setting = AppRun.follow(driving);
        AppRun.type(setting, "etCostPerEnergy", "2.5");
        AppRun.click(setting, "tvSave");
        AppRun.waitUntil(setting::isFinishing, 5000);
        // The setting screen finishes with RESULT_SAVED after the save.
        assertEquals(ReportSettingActivity.RESULT_SAVED, shadowOf(setting).getResultCode());
        ReportSettingActivity.toReportSettingActivity(driving, 200, 3, "T1001");
        Activity shown = AppRun.follow(driving);
        // A setting screen opened anew shows 2.5, so the saved cost was read back and not kept by
        // the closed screen.
        AppRun.waitUntil(() -> AppRun.text(shown, "etCostPerEnergy").equals("2.5"), 5000);
    }

    /**
     * What the report shows without data: no trip yet, and a period with no trips.
     */
    @Test
    public void noTripAndEmptyPeriodShowTheNoDataImage() {
        // A null tripId shows the error layout and hides the info layout at once, with no wait.
        Activity driving = openReport(null);
        assertEquals(View.VISIBLE, AppRun.view(driving, "data_error_layout").getVisibility());
        assertEquals(View.GONE, AppRun.view(driving, "info_layout").getVisibility());

        AppRun.click(driving, "setting_image");
        // Wheel item 3 chooses the month period, so the list request carries type "MONTH".
        PlanTestSupport.tapWheel(AppRun.view(driving, "wheelview"), 3);
        AppRun.click(driving, "tvSure");
        AppRun.waitUntil(() -> server.lastRequest(TSP + "/trip/report/detail/list") != null
                && AppRun.view(driving, "check_all_default_text").getVisibility() == View.VISIBLE, 5000);
        assertEquals("MONTH", server.lastRequest(TSP + "/trip/report/detail/list").field("type"));
        assertEquals(View.VISIBLE, AppRun.view(driving, "data_error_layout").getVisibility());
        // With no trips in the period, check_all_default_text shows the check-all string in place
        // of a list.
        assertEquals(driving.getString(R.string.string_trip_check_all), AppRun.text(driving, "check_all_default_text"));
    }
}
