/*
 * Adds curfews through the list and the editor, then reads what the stub backend saved. One test
 * sets a window that crosses midnight and confirms the warning. The other ticks days by their
 * English labels and checks that the saved day names match those labels. Tapping the wvTime3 wheel
 * in the time picker is what moves the chosen time away from its default of 01:00.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.behavior.BehaviorRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BehaviorCurfewFlowViewTest {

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
    public void addsACurfewWithItsTimeWindow() {
        Activity list = AppRun.start(Router.fromPath("/behavior/curfew"));
        // The list loads the config first; settleAnswers lets its answers land before add is
        // tapped.
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/behavior/config") != null, 5000);
        AppRun.settleAnswers();

        AppRun.click(list, "tvAdd");
        Activity content = AppRun.follow(list);
        ((CheckBox) AppRun.view(content, "cbWeek1")).setChecked(true);
        AppRun.click(content, "llStartTime");
        // The tap on wvTime3 turns the start from the default 01:00 AM into 01:00 PM, saved as
        // 13:00, while the end keeps 01:00.
        BehaviorRun.tap(AppRun.view(content, "wvTime3"), 1f);
        AppRun.click(content, "tv_complete");
        AppRun.click(content, "llEndTime");
        AppRun.click(content, "tv_complete");
        assertEquals("01:00 PM", AppRun.text(content, "tvStartTime"));
        AppRun.click(content, "tvComplete");
        // 13:00 to 01:00 runs past midnight into Tuesday, which the screen warns of first.
        AppRun.click(content, "tv_hint_button_first");
        BehaviorRun.waitFinished(content);

        JsonObject curfew = BehaviorRun.config(server).getAsJsonArray("curfew").get(0).getAsJsonObject();
        JsonObject monday = curfew.getAsJsonArray("times").get(0).getAsJsonObject();
        assertEquals("MONDAY", monday.get("day").getAsString());
        JsonObject timing = monday.getAsJsonArray("timings").get(0).getAsJsonObject();
        assertEquals("13:00", timing.get("startTime").getAsString());
        assertEquals("01:00", timing.get("endTime").getAsString());
    }

    @Test
    public void theDayBoxesSaveTheDaysTheirLabelsName() {
        TXSharedPreferencesUtils.setValue("language", "en");
        Activity list = AppRun.start(Router.fromPath("/behavior/curfew"));
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/behavior/config") != null, 5000);
        AppRun.settleAnswers();

        AppRun.click(list, "tvAdd");
        Activity content = AppRun.follow(list);
        // Boxes are chosen by their label text, not by index, so this relies on the English labels
        // set just above.
        List<String> ticked = Arrays.asList("Sun", "Wed", "Sat");
        for (int box = 1; box <= 7; box++) {
            CheckBox day = (CheckBox) AppRun.view(content, "cbWeek" + box);
            day.setChecked(ticked.contains(day.getText().toString()));
        }
        AppRun.click(content, "llStartTime");
        AppRun.click(content, "tv_complete");
        AppRun.click(content, "llEndTime");
        // Here the end gets the tap instead, so the window runs from 01:00 to 13:00 on the same
        // day and no midnight warning appears.
        BehaviorRun.tap(AppRun.view(content, "wvTime3"), 1f);
        AppRun.click(content, "tv_complete");
        AppRun.click(content, "tvComplete");
        BehaviorRun.waitFinished(content);

        Set<String> saved = new HashSet<>();
        JsonObject curfew = BehaviorRun.config(server).getAsJsonArray("curfew").get(0).getAsJsonObject();
        for (JsonElement time : curfew.getAsJsonArray("times")) {
            saved.add(time.getAsJsonObject().get("day").getAsString());
        }
        // Comparing sets ignores the order of the saved times, so only which days were saved
        // matters.
        assertEquals(new HashSet<>(Arrays.asList("SUNDAY", "WEDNESDAY", "SATURDAY")), saved);
    }
}
