/*
 * Covers the remote-control screen's tab arrangement and its status screen. Grid "rv" holds the
 * home tabs, and dragging one moves it to "rv_ro"; going back sends the arrangement to home, which
 * shows it in "rv_home_tab" and stores it under "tabList" for the DIN. The status screen opened
 * from "tv_ro_state" shows the remote state that the test seeds at "ro/" plus the DIN.
 */
package com.mc.android.maseraticonnect.module.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TabRoInfoActivityTest {

    private static final String DIN = "300000001";

    private final BackendServer server = new BackendServer();
    /**
     * Kept in a field so a test can hand the remote screen's result back to home once it closes.
     */
    private Activity home;

    @Before
    public void setUp() {
        server.start();
        AppRun.signIn("u1");
        TXSharedPreferencesUtils.setValue("language", "en");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private Activity openRemoteControl() {
        home = AppRun.start(Router.fromPath("/main"));
        AppRun.waitUntil(() -> AppRun.text(home, "tv_car_name").equals("My sedan"), 5000);
        AppRun.click(home, "tv_entry_remote");
        return AppRun.follow(home);
    }

    private static int count(Activity activity, String recycler) {
        // Throws a NullPointerException if the RecyclerView has no adapter yet.
        return ((RecyclerView) AppRun.view(activity, recycler)).getAdapter().getItemCount();
    }

    @Test
    public void aTabDraggedOffTheHomeGridMovesToTheOthersAndTheHomeScreenKeepsTheArrangement() {
        Activity remote = openRemoteControl();

        // The grid starts with 3 items; dragging the item at position 2 off the grid leaves 2
        // there and makes 4 in the others list.
        AppRun.drag(remote, "rv", 2, 0, 60);

        assertEquals(2, count(remote, "rv"));
        assertEquals(4, count(remote, "rv_ro"));
        remote.onBackPressed();
        // Robolectric does not pass results between activities by itself, so the remote screen's
        // result code and intent are delivered to home's recorded request by hand.
        ShadowActivity.IntentForResult sent = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(sent.intent, shadowOf(remote).getResultCode(), shadowOf(remote).getResultIntent());
        AppRun.idle();
        assertEquals(2, count(home, "rv_home_tab"));
        // The stored list for DIN 300000001 must hold the same 2 tabs that home shows.
        assertEquals(2, TXSharedPreferencesUtils.getListBean(TabBean.class, "tabList", DIN).size());
    }

    @Test
    public void theRemoteStatusShowsWhatTheCommandsLeft() {
        JsonObject state = new JsonObject();
        state.addProperty("doors", "UNLOCKED");
        state.addProperty("engine", "STARTED");
        state.addProperty("climate", "ON");
        state.addProperty("targetTemp", "24");
        // The seeded state is what the status screen must show: doors, engine, climate and target
        // temperature.
        server.store().put("ro/" + DIN, state);
        Activity remote = openRemoteControl();

        AppRun.click(remote, "tv_ro_state");
        Activity status = AppRun.follow(remote);

        AppRun.waitUntil(() -> AppRun.text(status, "tv_door").equals("UNLOCKED"), 5000);
        // the car has the climate control among its tabs, as the home screen stored
        assertEquals(View.VISIBLE, AppRun.view(status, "ll_ac_hvac").getVisibility());
        assertEquals("ON", AppRun.text(status, "tv_engine"));
        assertEquals("ON", AppRun.text(status, "tv_ac"));
        // The stored "24" is shown with a Celsius sign.
        assertEquals("24℃", AppRun.text(status, "tv_d_ac"));
    }

    @Test
    public void theHomeGridKeepsAtLeastOneTab() {
        Activity first = openRemoteControl();
        AppRun.drag(first, "rv", 2, 0, 60);
        // Two drags take the grid from 3 items to 1.
        AppRun.drag(first, "rv", 1, 0, 60);
        assertEquals(1, count(first, "rv"));

        // Dragging the last tab is refused: the count stays 1, and the result bar shows why.
        AppRun.drag(first, "rv", 0, 0, 60);

        assertEquals(1, count(first, "rv"));
        assertEquals(View.VISIBLE, AppRun.view(first, "ll_result_control").getVisibility());
        assertEquals("At least one control stays on the home screen", AppRun.text(first, "tv_control_categroy"));
    }
}
