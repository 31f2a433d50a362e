/*
 * Drives the vehicle detail screen under Robolectric against a stub backend. Each test starts the
 * server, signs in, binds one car and opens the detail for that car's DIN, then checks both the
 * views and what the backend recorded or stored. Robolectric only records the screens the detail
 * starts for a result and never runs them. So editOn starts them by hand and hands their result
 * code and intent back to the detail. The server must be started before the fixture calls in
 * setUp, since each of them is given the server.
 */
package com.mc.android.maseraticonnect.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/**
 * A car's details (/vehicle/detail): nickname, plate, unbinding, the remote history.
 */
@RunWith(RobolectricTestRunner.class)
public class CarDetailTest {

    private final BackendServer server = new BackendServer();
    /**
     * The bound car's record as bindCar returned it; the authentication test sets a property on it
     * before opening the detail.
     */
    private JsonObject car;

    @Before
    public void setUp() {
        server.start();
        BindingFixture.signIn(server);
        // Binds the fixture DIN and VIN under the nickname "Blue"; the detail tests all work on
        // this one car.
        car = BindingFixture.bindCar(server, BindingFixture.DIN, BindingFixture.VIN, "Blue", 2);
    }

    @After
    public void tearDown() {
        // Each test owns a new BackendServer field, so this stops the one its setUp started.
        server.shutdown();
    }

    private Activity openDetail() {
        // Opens the detail for the fixture DIN, flagged as the current car through the isCurrent
        // extra.
        Activity detail = AppRun.start(Router.fromPath("/vehicle/detail").putExtra("din", BindingFixture.DIN).putExtra("isCurrent", true));
        // The VIN appears only once the detail's read has answered, so later clicks act on a
        // loaded screen; 5000 is the wait's limit.
        AppRun.waitUntil(() -> AppRun.text(detail, "tvVin").equals(BindingFixture.VIN), 5000);
        return detail;
    }

    /**
     * Starts the screen the detail asked a result of, lets the test use it, and hands its result
     * back to the detail.
     */
    private Activity editOn(Activity detail, Intent request, java.util.function.Consumer<Activity> use) {
        Activity editor = AppRun.start(request);
        use.accept(editor);
        // receiveResult delivers the editor's result code and intent to the detail as if the
        // editor had finished. AppRun.idle then lets the detail handle that result before the
        // caller checks it.
        shadowOf(detail).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        AppRun.idle();
        return editor;
    }

    @Test
    public void renamingAndANewPlateAreWhatTheNextReadAnswers() {
        Activity detail = openDetail();
        AppRun.click(detail, "ivNickname");
        // getNextStartedActivity removes the intent from Robolectric's queue, so the next call
        // after the plate click sees the plate editor, not this one.
        Intent rename = shadowOf(detail).getNextStartedActivity();
        assertEquals(Router.fromPath("/bind/nickname").getComponent(), rename.getComponent());
        editOn(detail, rename, editor -> {
            AppRun.type(editor, "etNickname", "Night_Blue");
            AppRun.click(editor, "btnSave");
        });
        // The new nickname shows only after the detail has handled the editor's result.
        AppRun.waitUntil(() -> AppRun.text(detail, "tvNickname").equals("Night_Blue"), 5000);

        AppRun.click(detail, "ivNumber");
        editOn(detail, shadowOf(detail).getNextStartedActivity(), plate -> {
            // The editor fetches its plate list first, so the test waits for that request and for
            // the loading view to go before reading the prefix or typing.
            AppRun.waitUntil(() -> server.lastRequest("/v2/public_info/get_all_plateList") != null, 5000);
            AppRun.waitUntil(() -> !AppRun.tree(plate.getWindow().getDecorView()).contains("IovLoadingView"), 5000);
            assertEquals("京A", AppRun.text(plate, "tvPlatePrefix"));
            AppRun.type(plate, "etPlate", "88888");
            AppRun.click(plate, "tvSave");
        });
        // The detail joins the prefix and the typed number with a middle dot: "京A" and "88888"
        // give "京A·88888".
        AppRun.waitUntil(() -> AppRun.text(detail, "tvNumber").equals("京A·88888"), 5000);

        // A detail opened anew must read both edits back from the backend, which shows they were
        // stored and not only shown.
        Activity again = openDetail();
        assertEquals("Night_Blue", AppRun.text(again, "tvNickname"));
        assertEquals("京A·88888", AppRun.text(again, "tvNumber"));
    }

    @Test
    public void unbindingAsksTheReasonAndConfirmation() {
        Activity detail = openDetail();
        // The tap opens the reason choice. rbAssigned is checked directly, tvRight goes past the
        // reason and tv_right confirms.
        AppRun.click(detail, "tvDelect");
        ((RadioButton) AppRun.view(detail, "rbAssigned")).setChecked(true);
        AppRun.click(detail, "tvRight");
        AppRun.click(detail, "tv_right");

        AppRun.waitUntil(detail::isFinishing, 5000);
        // The assigned reason goes out as unbindCause "1". Since setUp bound only one car, the
        // user's stored list of cars must then be empty.
        assertEquals("1", server.lastRequest("/v2/iam_gateway/car_management/unbind_connected_car_not_update_package").field("unbindCause"));
        assertEquals(0, server.store().get("binding/cars/" + BindingFixture.USER).getAsJsonArray().size());
    }

    @Test
    public void aFailedAuthenticationIsResumedFromItsNotice() {
        // Set before openDetail, so the value is in place when the detail loads the car.
        car.addProperty("availableStatus", 4);
        Activity detail = openDetail();
        AppRun.click(detail, "tvAutFail");

        // The next screen is started asynchronously. peekNextStartedActivity polls without
        // removing the intent, so getNextStartedActivity can still take it below.
        AppRun.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000);
        assertEquals(Router.fromPath("/bind/auth/choice/personal").getComponent(), shadowOf(detail).getNextStartedActivity().getComponent());
        assertEquals(BindingFixture.DIN, server.lastRequest("/v2/iam_gateway/car_management/submit_auth_type").field("din"));
    }

    @Test
    public void theRemoteHistoryOpensForThisCar() {
        Activity detail = openDetail();
        AppRun.click(detail, "tvRemote");
        Intent remote = shadowOf(detail).getNextStartedActivity();
        assertEquals(Router.fromPath("/remote/list").getComponent(), remote.getComponent());
        assertEquals(BindingFixture.DIN, remote.getStringExtra("din"));
        // The car name is read from the detail, which is still open after the remote list was
        // started.
        assertTrue(AppRun.text(detail, "tvCarName").contains("SUV GT"));
    }
}
