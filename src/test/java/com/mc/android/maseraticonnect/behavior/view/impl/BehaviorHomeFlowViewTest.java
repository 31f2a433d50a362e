/*
 * Covers the behavior overview screen. Its tiles show the stub's config for the signed-in car.
 * Outside the PIN window, opening a tile first routes to the PIN screen. After a right PIN, that
 * tile opens, and further tiles open at once while the window lasts.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.behavior.BehaviorRun;
import com.mc.android.maseraticonnect.behavior.R;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BehaviorHomeFlowViewTest {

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
    public void overviewShowsEachAlertKindAndWhetherItIsOn() {
        Activity home = AppRun.start(Router.fromPath("/behavior/home"));
        // The speed tile's count starting with "1 " means the config has loaded.
        AppRun.waitUntil(() -> AppRun.text(home, "tvSpeed").startsWith("1 "), 5000);

        // The config is fetched for the signed-in car, identified by its DIN in the request
        // header.
        assertEquals(BehaviorRun.DIN, server.lastRequest("/v1/tsp/behavior/config").header("din"));
        // Icons are compared by the resource id their drawable was created from: the speed alert
        // is on and the curfew is off.
        assertEquals(R.drawable.icon_behavior_open, shadowOf(((ImageView) AppRun.view(home, "ivSpeed")).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_behavior_close, shadowOf(((ImageView) AppRun.view(home, "ivCurfew")).getDrawable()).getCreatedFromResId());
        assertEquals("No alerts", AppRun.text(home, "tvBoundary"));
        assertEquals("0.5 km radius", AppRun.text(home, "tvValet"));
    }

    @Test
    public void outsideThePinWindowATileAsksForThePinFirst() {
        Activity home = AppRun.start(Router.fromPath("/behavior/home"));

        assertEquals("/account/pin", AppRun.routeAsked(home, () -> AppRun.click(home, "llSpeed")));
        // Takes the PIN screen's intent off the queue; nothing else was started, so the tile is
        // waiting for the PIN.
        shadowOf(home).getNextStartedActivity();
        assertNull(shadowOf(home).getNextStartedActivity());

        // The PIN screen answers 1004 when the PIN was right; the tile then opens, and within the
        // window the next tile opens at once.
        shadowOf(home).callOnActivityResult(0, 1004, new Intent());
        // Once the PIN result arrives, the speed tile the user tapped is the one that opens.
        assertEquals("/behavior/speed", AppRun.routeOf(shadowOf(home).getNextStartedActivity()));
        AppRun.click(home, "llValet");
        assertEquals("/behavior/valet", AppRun.routeOf(shadowOf(home).getNextStartedActivity()));
    }
}
