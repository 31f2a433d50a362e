/*
 * Drives the "My cars" list against a stub backend. Each test signs in, binds cars through the
 * fixture and opens the list. It then waits until the list request has answered and the
 * RecyclerView holds the expected number of rows. From there it checks what tapping a row, a row's
 * state mark or the add button starts, and what the backend recorded or stored.
 */
package com.mc.android.maseraticonnect.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.binding.activity.PinSettingHintActivity;
import com.tencent.cloud.iov.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/**
 * My cars (/vehicle/list): the list, the current car, adding a car.
 */
@RunWith(RobolectricTestRunner.class)
public class CarListTest {

    /**
     * The list endpoint; the current-car test counts its requests to learn that the list was read
     * again after the change.
     */
    private static final String LIST = "/v2/iam_gateway/car_management/get_all_car_status";

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        BindingFixture.signIn(server);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * cars is the row count to wait for. With 0 the wait ends as soon as the request is recorded,
     * since an empty adapter already counts 0.
     */
    private Activity openList(int cars) {
        Activity list = AppRun.start(Router.fromPath("/vehicle/list").putExtra("name", "Li Ming"));
        RecyclerView rv = (RecyclerView) AppRun.view(list, "rvCar");
        AppRun.waitUntil(() -> server.lastRequest(LIST) != null && rv.getAdapter().getItemCount() == cars, 5000);
        // Idling after the wait lets the RecyclerView lay out its rows, so getChildAt in the tests
        // finds them.
        AppRun.idle();
        return list;
    }

    @Test
    public void listShowsTheCarsAndARowOpensItsDetail() {
        BindingFixture.bindCar(server, BindingFixture.DIN, BindingFixture.VIN, "Blue", 2);
        BindingFixture.bindCar(server, BindingFixture.DIN2, BindingFixture.VIN2, "Red", 0);

        Activity list = openList(2);
        String tree = AppRun.tree(list.getWindow().getDecorView());
        assertTrue(tree, tree.contains("\"Blue\"") && tree.contains("\"Red\""));

        RecyclerView rv = (RecyclerView) AppRun.view(list, "rvCar");
        // Rows follow bind order, so child 1 is the second car, DIN2. The default of true in
        // getBooleanExtra makes the assert fail if the isCurrent extra is missing.
        rv.getChildAt(1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(Router.fromPath("/vehicle/detail").getComponent(), detail.getComponent());
        assertEquals(BindingFixture.DIN2, detail.getStringExtra("din"));
        assertFalse(detail.getBooleanExtra("isCurrent", true));
    }

    @Test
    public void theMarkOfAnApprovedCarMakesItCurrent() {
        BindingFixture.bindCar(server, BindingFixture.DIN, BindingFixture.VIN, "Blue", 2);
        BindingFixture.bindCar(server, BindingFixture.DIN2, BindingFixture.VIN2, "Red", 2);
        Activity list = openList(2);

        RecyclerView rv = (RecyclerView) AppRun.view(list, "rvCar");
        // The tap goes to the row's state mark, not the row, so it changes the current car instead
        // of opening the detail.
        rv.getChildAt(1).findViewById(AppRun.id("ivCarState")).performClick();

        // A second list request shows the list was read again after set_current_vehicle, so the
        // store is checked only after the change went through.
        AppRun.waitUntil(() -> server.requests(LIST).size() == 2, 5000);
        assertEquals(BindingFixture.DIN2, server.lastRequest("/v2/iam_gateway/car_management/set_current_vehicle").field("din"));
        assertEquals(BindingFixture.DIN2, server.store().get("binding/current/" + BindingFixture.USER).getAsString());
    }

    @Test
    public void addingACarSetsTheFirstPinBeforeTheBinding() {
        Activity list = openList(0);
        AppRun.click(list, "tvAdd");
        AppRun.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 5000);
        // With no PIN set, the add button opens the PIN hint first. After setPin, the same button
        // opens the binding steps with isBindCar true.
        assertEquals(PinSettingHintActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        BindingFixture.setPin(server);
        AppRun.click(list, "tvAdd");
        AppRun.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 5000);
        Intent step = shadowOf(list).getNextStartedActivity();
        assertEquals(Router.fromPath("/bind/step").getComponent(), step.getComponent());
        assertTrue(step.getBooleanExtra("isBindCar", false));
    }
}
