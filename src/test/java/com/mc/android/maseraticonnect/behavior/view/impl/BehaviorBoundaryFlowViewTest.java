/*
 * Walks the whole flow for a new geofence, from the boundary list through the fence editor and the
 * map picker, then reads the saved config back from the stub backend. setUp places the user, and
 * the circle drawn on the map centres on that spot, so the saved centre latitude equals the one
 * given to locateUser. Nothing on the map is moved, so the saved radius and breach type are the
 * ones the screens start with.
 */
package com.mc.android.maseraticonnect.behavior.view.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
public class BehaviorBoundaryFlowViewTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        BehaviorRun.signInWithCar();
        BehaviorRun.locateUser(31.2304, 121.4737);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void addsACircleFenceDrawnOnTheMap() {
        Activity list = AppRun.start(Router.fromPath("/behavior/boundary"));
        // The list fetches the config first, and tapping add before its answer lands would race
        // with it.
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/behavior/config") != null, 5000);
        AppRun.settleAnswers();
        AppRun.click(list, "tvAdd");
        Activity content = AppRun.follow(list);

        AppRun.click(content, "llSetBoundary");
        AppRun.click(content, "ivClose");
        // Peeking leaves the started intent queued, so follow can still open the map after the
        // route is checked.
        Intent toMap = shadowOf(content).peekNextStartedActivityForResult().intent;
        assertEquals("/behavior/boundary/map", AppRun.routeOf(toMap));
        Activity map = AppRun.follow(content);
        AppRun.click(map, "tv_hint_button_first");
        AppRun.click(map, "tvComplete");
        BehaviorRun.waitFinished(map);
        // Robolectric does not pass results between activities by itself, so the map's result
        // intent is handed back to the editor by hand.
        shadowOf(content).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        AppRun.click(content, "ivStatus");
        AppRun.click(content, "tvComplete");
        BehaviorRun.waitFinished(content);

        // With nothing changed on the map, the saved fence is a 0.5 radius circle on the user's
        // position with an OUT_OF_BOUNDARY breach type.
        JsonObject fence = BehaviorRun.config(server).getAsJsonArray("geofence").get(0).getAsJsonObject();
        assertEquals("RADIUS", fence.get("shape").getAsString());
        assertEquals(0.5, fence.get("radius").getAsDouble(), 0.001);
        assertEquals(31.2304, fence.getAsJsonObject("center").get("latitude").getAsDouble(), 1e-6);
        assertEquals("OUT_OF_BOUNDARY", fence.get("breachType").getAsString());
    }
}
