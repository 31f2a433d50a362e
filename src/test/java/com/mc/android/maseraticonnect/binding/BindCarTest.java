/*
 * Walks one complete new binding through the app against a local BackendServer that holds only the
 * signed-in user. The path runs from the steps screen with isBindCar=true to the binding form, the
 * camera for the VIN, the plate screen, the area and dealer pickers, and then the commit check.
 * Screens opened for a result are played by resultOf, which runs the sub-screen and feeds its
 * result back to the form. The test ends on the car record the server stored, the din saved in
 * preferences and the car list screen.
 */
package com.mc.android.maseraticonnect.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.binding.activity.BindCarAuthActivity;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/**
 * Binding a car: the first step of a new binding (/bind/step), the form with the photographed
 * VIN (and its example), the plate, the dealer store, then the check before submitting
 * (/bind/auth/commit).
 */
@RunWith(RobolectricTestRunner.class)
public class BindCarTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        BindingFixture.signIn(server);
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Starts the screen the form asked a result of, lets the test use it, and hands the result
     * back to the form.
     */
    private static void resultOf(Activity form, java.util.function.Consumer<Activity> use) {
        // Takes the intent the form launched last, so the caller must have just clicked what opens
        // the sub-screen; with nothing started this is null and the start fails.
        Intent request = shadowOf(form).getNextStartedActivity();
        Activity screen = AppRun.start(request);
        use.accept(screen);
        // The same request intent is handed back, so the form's onActivityResult gets the request
        // code it asked with.
        shadowOf(form).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Idling runs the form's result handling before the caller asserts.
        AppRun.idle();
    }

    @Test
    public void aPhotographedVinAndTheChosenDealerBindTheCar() {
        Activity steps = AppRun.start(Router.fromPath("/bind/step").putExtra("isBindCar", true));
        AppRun.click(steps, "tvNext");
        Activity form = AppRun.follow(steps);
        assertEquals(BindCarAuthActivity.class, form.getClass());
        AppRun.click(form, "tvVinHint");
        // The VIN hint opens the photo example screen.
        assertEquals(Router.fromPath("/bind/auth/photo/example").getComponent(), AppRun.follow(form).getComponentName());
        AppRun.type(form, "etNickname", "Blue");

        AppRun.click(form, "ivCameraVin");
        AppRun.click(form, "btn_take_photo");
        // The camera screen's result carries the photo, and the form fills etVin with the fixture
        // VIN from it.
        resultOf(form, camera -> AppRun.click(camera, "tvTakePhoto"));
        AppRun.waitUntil(() -> AppRun.text(form, "etVin").equals(BindingFixture.VIN), 5000);

        AppRun.click(form, "tvCarNumber");
        resultOf(form, plate -> {
            // Exactly one plate-list request must have been made before the prefix picker can
            // confirm.
            AppRun.waitUntil(() -> server.requests("/v2/public_info/get_all_plateList").size() == 1, 5000);
            AppRun.click(plate, "tvPlatePrefix");
            BindingFixture.clickInDialogUntil("tv_complete", () -> !AppRun.text(plate, "tvPlatePrefix").isEmpty());
            AppRun.type(plate, "etPlate", "12345");
            AppRun.click(plate, "tvSave");
        });
        // The form shows the plate with a middle dot, while the server stores it without one, as
        // checked below.
        assertEquals("京A·12345", AppRun.text(form, "tvCarNumber"));

        AppRun.click(form, "tvArea");
        BindingFixture.clickInDialogUntil("tv_complete", () -> !AppRun.text(form, "tvArea").isEmpty());
        // The area is shown as province/city.
        assertEquals("Beijing/Beijing", AppRun.text(form, "tvArea"));
        AppRun.click(form, "tvStore");
        BindingFixture.clickInDialogUntil("tv_complete", () -> !AppRun.text(form, "tvStore").isEmpty());
        assertEquals("Beijing Chaoyang Dealer", AppRun.text(form, "tvStore"));

        AppRun.click(form, "tvNext");
        // tvNext sends a request first, and the commit screen starts only after the answer.
        AppRun.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null, 5000);
        Activity commit = AppRun.follow(form);
        assertEquals("SUV GT", AppRun.text(commit, "tv_name"));
        AppRun.click(commit, "tv_commit");

        AppRun.waitUntil(() -> shadowOf(commit).peekNextStartedActivity() != null, 5000);
        Intent next = shadowOf(commit).getNextStartedActivity();
        assertEquals(Router.fromPath("/bind/step").getComponent(), next.getComponent());
        // isBindCar=false sends the user on to the remaining binding steps.
        assertFalse(next.getBooleanExtra("isBindCar", true));
        JsonObject car = server.store().get("binding/cars/" + BindingFixture.USER).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Blue", car.get("carNick").getAsString());
        assertEquals("京A12345", car.get("plateNumber").getAsString());
        // The dealer code is never typed; it comes from the dealer that the picker listed.
        assertEquals("D1101", car.getAsJsonObject("reseller").get("resellerCode").getAsString());
        // The commit stores the returned din under BindCarDin, the key the later screens read.
        assertEquals(BindingFixture.DIN, TXSharedPreferencesUtils.getValue("BindCarDin"));

        Activity myCars = AppRun.start(Router.fromPath("/vehicle/list"));
        // The new car shows in the user's vehicle list.
        AppRun.waitUntil(() -> AppRun.shows(myCars, "tvCarName"), 5000);
        assertEquals("Blue", AppRun.text(myCars, "tvCarName"));
    }
}
