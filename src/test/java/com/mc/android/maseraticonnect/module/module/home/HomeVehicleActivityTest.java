/*
 * Switching the current car from the car list: the tick on the list's second row must close the
 * list and send set_current_vehicle with DIN 300000002. A home screen opened afterwards must then
 * show "My SUV" with its charging entries.
 */
package com.mc.android.maseraticonnect.module.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeVehicleActivityTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        AppRun.signIn("u1");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void tickingAnotherCarMakesItTheCurrentOneOnTheHomeScreen() {
        Activity home = AppRun.start(Router.fromPath("/main"));
        AppRun.waitUntil(() -> AppRun.text(home, "tv_car_name").equals("My sedan"), 5000);

        AppRun.click(home, "ll_car");
        Activity cars = AppRun.follow(home);
        RecyclerView list = (RecyclerView) AppRun.view(cars, "rv_car_list");
        // The RecyclerView binds rows asynchronously; findViewHolderForAdapterPosition returns
        // null until row 1 is laid out, so both conditions are awaited.
        AppRun.waitUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null, 5000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(AppRun.id("ivCarState")).performClick();

        // The list finishing is the signal that the choice was sent.
        AppRun.waitUntil(cars::isFinishing, 5000);
        assertEquals("300000002",
                server.lastRequest("/v2/iam_gateway/car_management/set_current_vehicle").field("din"));
        // Home is started again instead of resumed, so it reloads the current car from the server.
        Activity back = AppRun.start(Router.fromPath("/main"));
        AppRun.waitUntil(() -> AppRun.text(back, "tv_car_name").equals("My SUV"), 5000);
        // An electric car also gets the charging entries.
        assertTrue(AppRun.view(back, "tv_entry_ev").isShown());
    }
}
