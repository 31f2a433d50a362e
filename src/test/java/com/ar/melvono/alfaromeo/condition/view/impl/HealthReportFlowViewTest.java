/*
 * Robolectric test of the report page of the condition main screen. It opens page 1 for a car,
 * waits for the report list and checks the per-category yellow and red counts. It then expands a
 * category, taps one lamp and follows the detail screen that opens. The row helper locates list
 * rows by a text view's id and text.
 */
package com.ar.melvono.alfaromeo.condition.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HealthReportFlowViewTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        server.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** The row of the report list holding the text view with the id and the text. */
    private static View row(RecyclerView list, String idName, String text) {
        // findViewsWithText matches any view whose text contains the string, ignoring case, so the
        // id check below picks the intended one.
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        for (View view : found) {
            if (view.getId() == AppRun.id(idName)) {
                // Returns the matched view's direct parent, which the test clicks and searches for
                // counts.
                return (View) view.getParent();
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void reportListsLampsByCategoryAndOpensOneLampsDetail() {
        Intent intent = Router.fromPath("/condition/main");
        intent.putExtra("din", "200000001");
        intent.putExtra("page", 1);
        Activity main = AppRun.start(intent);
        RecyclerView list = (RecyclerView) AppRun.view(main, "rv_list");
        AppRun.waitUntil(() -> list.getChildCount() == 4, 5000);
        // Other requests also go to this path, so any request with the VRC serviceNamme header and
        // this din counts.
        assertTrue(server.requests("/v1/tsp/sqdf/new_vehicle_condition").stream()
                .anyMatch(r -> "VRC".equals(r.header("serviceNamme")) && "200000001".equals(r.header("din"))));

        View powertrain = row(list, "tv_category_title", "Powertrain");
        assertEquals("1", ((TextView) powertrain.findViewById(AppRun.id("tv_yellow_count"))).getText().toString());
        assertEquals("1", ((TextView) row(list, "tv_category_title", "Brakes")
                .findViewById(AppRun.id("tv_red_count"))).getText().toString());
        powertrain.performClick();
        // Idling lets the expanded category's lamp rows appear before they are searched.
        AppRun.idle();
        row(list, "tv_detail_title", "Engine (MIL)").performClick();

        Activity detail = AppRun.follow(main);
        AppRun.waitUntil(() -> !AppRun.text(detail, "tv_content").isEmpty(), 5000);
        assertEquals("The engine warning lamp reports a fault: book a service visit soon.",
                AppRun.text(detail, "tv_content"));
        assertEquals("Engine (MIL)", AppRun.text(detail, "tv_system_all"));
        // The detail request is expected to name the lamp's field and the yellow colour shown for
        // its category.
        assertEquals("isMILOnRq", server.lastRequest("/v1/tsp/sqdf/sfs").header("field"));
        assertEquals("yellow", server.lastRequest("/v1/tsp/sqdf/sfs").header("color"));
    }
}
