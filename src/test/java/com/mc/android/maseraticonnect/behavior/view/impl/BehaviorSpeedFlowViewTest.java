/*
 * Adds, edits, deletes and switches off speed alerts through the list and editor, then reads back
 * what the stub backend stored. The stub starts with one alert at 96 km/h named Speed Alert 1. The
 * editor's buttons move the limit by 8 per tap, so a new alert with one tap saves 88, and the
 * edited one drops from 96 to 88.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.behavior.BehaviorRun;
import com.tencent.cloud.iov.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BehaviorSpeedFlowViewTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        BehaviorRun.signInWithCar();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void addsASpeedAlertThatTheListThenShows() {
        Activity list = AppRun.start(Router.fromPath("/behavior/speed"));
        // The footer count starting with "1 " shows the list has loaded the single stored alert.
        AppRun.waitUntil(() -> AppRun.text(list, "tv_behavior_foot").startsWith("1 "), 5000);

        AppRun.click(list, "tvAdd");
        Activity content = AppRun.follow(list);
        // One tap from the new alert's default of 80 gives 88.
        AppRun.click(content, "ivAdd");
        ((CheckBox) AppRun.view(content, "cbWeek6")).setChecked(true);
        AppRun.click(content, "llStartTime");
        AppRun.click(content, "tv_complete");
        AppRun.click(content, "llEndTime");
        // Tapping the wheel on the end time turns the default 01:00 into 13:00, while the start
        // stays 01:00.
        BehaviorRun.tap(AppRun.view(content, "wvTime3"), 1f);
        AppRun.click(content, "tv_complete");
        assertEquals("01:00 PM", AppRun.text(content, "tvEndTime"));
        AppRun.click(content, "tvComplete");
        BehaviorRun.waitFinished(content);

        JsonObject added = BehaviorRun.config(server).getAsJsonArray("speed").get(0).getAsJsonObject();
        assertEquals(88, added.get("thresholdAbsolute").getAsInt());
        JsonObject saturday = added.getAsJsonArray("times").get(0).getAsJsonObject();
        assertEquals("SATURDAY", saturday.get("day").getAsString());
        JsonObject timing = saturday.getAsJsonArray("timings").get(0).getAsJsonObject();
        assertEquals("01:00", timing.get("startTime").getAsString());
        assertEquals("13:00", timing.get("endTime").getAsString());

        Activity again = AppRun.start(Router.fromPath("/behavior/speed"));
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) AppRun.view(again, "rvList")).getAdapter();
        // Reopening the list shows two alerts: the stored one plus the new one.
        AppRun.waitUntil(() -> rows.getData().size() == 2, 5000);
    }

    @Test
    public void editingAnAlertReplacesItInTheList() {
        Activity list = AppRun.start(Router.fromPath("/behavior/speed"));
        RecyclerView rows = (RecyclerView) AppRun.view(list, "rvList");
        AppRun.waitUntil(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1, 5000);

        rows.getChildAt(0).findViewById(AppRun.id("tvEdit")).performClick();
        Activity content = AppRun.follow(list);
        assertEquals("Speed Alert 1", AppRun.text(content, "etName"));
        assertEquals("96  km/h", AppRun.text(content, "tvDistance"));
        // One tap down takes the loaded 96 to 88.
        AppRun.click(content, "ivLess");
        AppRun.click(content, "tvComplete");
        BehaviorRun.waitFinished(content);

        JsonArray speed = BehaviorRun.config(server).getAsJsonArray("speed");
        // The edit replaces the alert rather than adding one, so the list still holds a single
        // entry.
        assertEquals(1, speed.size());
        assertEquals(88, speed.get(0).getAsJsonObject().get("thresholdAbsolute").getAsInt());
    }

    @Test
    public void deletingTheOnlyAlertLeavesNone() {
        Activity list = AppRun.start(Router.fromPath("/behavior/speed"));
        RecyclerView rows = (RecyclerView) AppRun.view(list, "rvList");
        AppRun.waitUntil(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1, 5000);

        rows.getChildAt(0).findViewById(AppRun.id("tvEdit")).performClick();
        Activity content = AppRun.follow(list);
        AppRun.click(content, "tvDelect");
        // The second button of the confirmation hint confirms the delete.
        AppRun.click(content, "tv_hint_button_second");
        BehaviorRun.waitFinished(content);

        assertEquals(0, BehaviorRun.config(server).getAsJsonArray("speed").size());
    }

    @Test
    public void switchingAnAlertOffSendsTheWholeListWithItOff() {
        Activity list = AppRun.start(Router.fromPath("/behavior/speed"));
        RecyclerView rows = (RecyclerView) AppRun.view(list, "rvList");
        AppRun.waitUntil(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1, 5000);

        rows.getChildAt(0).findViewById(AppRun.id("ivStatus")).performClick();
        // The status request comes after the config update, so waiting for it means both have been
        // sent.
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/behavior/status") != null, 5000);

        // Switching one alert off sends the whole speed list, here one alert with active set to
        // false, and the stub stores it that way.
        JsonArray sent = server.lastRequest("/v1/tsp/behavior/config/update").jsonObject().getAsJsonArray("speed");
        assertEquals(1, sent.size());
        assertFalse(sent.get(0).getAsJsonObject().get("active").getAsBoolean());
        assertFalse(BehaviorRun.config(server).getAsJsonArray("speed").get(0).getAsJsonObject().get("active").getAsBoolean());
    }
}
