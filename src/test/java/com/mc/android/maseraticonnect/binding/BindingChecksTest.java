/*
 * Checks what the binding screens refuse, against a local BackendServer. The cases are a VIN the
 * server has no car for, a car that the owners map gives to another user, bad plate and nickname
 * input, and an identity photo the server cannot read. Each test seeds only what its case needs,
 * acts once or twice, and asserts that no next screen started, that the screen stayed open or that
 * the server kept nothing.
 */
package com.mc.android.maseraticonnect.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
 * What the binding screens refuse: a VIN no car has or another user's car, a plate that is not
 * one, a nickname with other characters than letters, digits and _, a picture that cannot be read.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingChecksTest {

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

    @Test
    public void anUnknownVinOrAnotherUsersCarIsNotBound() {
        // DIN2 is recorded as owned by user 7, not the signed-in 42, and no car list holds it.
        server.store().obj("binding/owners").addProperty(BindingFixture.DIN2, "7");
        Activity form = AppRun.start(new Intent(AppRun.app(), BindCarAuthActivity.class));
        AppRun.type(form, "etNickname", "Blue");
        // Area and dealer are filled first so that only the VIN can fail the submit.
        AppRun.click(form, "tvArea");
        BindingFixture.clickInDialogUntil("tv_complete", () -> !AppRun.text(form, "tvArea").isEmpty());
        AppRun.click(form, "tvStore");
        BindingFixture.clickInDialogUntil("tv_complete", () -> !AppRun.text(form, "tvStore").isEmpty());

        // No bindCar call registered this VIN, so the submit ends in the unknown VIN toast.
        AppRun.type(form, "etVin", "ZN6XU61J00X359999");
        AppRun.click(form, "tvNext");
        AppRun.waitUntil(() -> form.getString(R.string.bind_auth_vin_error).equals(AppRun.toast()), 5000);

        // VIN2 goes with DIN2 in the fixture, the din owned by user 7; this refusal comes as a
        // hint dialog, not a toast.
        AppRun.type(form, "etVin", BindingFixture.VIN2);
        AppRun.click(form, "tvNext");
        AppRun.waitUntil(() -> BindingFixture.dialogView("tv_hint_content") != null, 5000);
        assertEquals(form.getString(R.string.bind_auth_car_error),
                ((android.widget.TextView) BindingFixture.dialogView("tv_hint_content")).getText().toString());
        // Neither refusal started a screen.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aPlateNeedsAListedPrefixAndFiveOrSixCharacters() {
        // The plate screen opens with 京A12, whose number part has only 2 characters where 5 or 6
        // are needed.
        Activity plate = AppRun.start(Router.fromPath("/bind/plate").putExtra("plate", "京A12"));
        AppRun.waitUntil(() -> server.lastRequest("/v2/public_info/get_all_plateList") != null, 5000);
        // Waits for the loading overlay to go, so that tvSave acts on the loaded prefix list.
        AppRun.waitUntil(() -> !AppRun.tree(plate.getWindow().getDecorView()).contains("IovLoadingView"), 5000);
        AppRun.click(plate, "tvSave");
        assertEquals(plate.getString(R.string.bind_plate_invalid), AppRun.toast());
        assertFalse(plate.isFinishing());

        AppRun.type(plate, "etPlate", "12345");
        ((android.widget.TextView) AppRun.view(plate, "tvPlatePrefix")).setText("京Z");
        AppRun.click(plate, "tvSave");
        assertFalse(plate.isFinishing());

        ((android.widget.TextView) AppRun.view(plate, "tvPlatePrefix")).setText("京B");
        AppRun.click(plate, "tvSave");
        assertTrue(plate.isFinishing());
        assertEquals("京B12345", shadowOf(plate).getResultIntent().getStringExtra("Plate"));
    }

    @Test
    public void aNicknameTakesLettersDigitsAndUnderscoresOnly() {
        Activity nickname = AppRun.start(Router.fromPath("/bind/nickname").putExtra("nickname", "Blue"));
        // Typing Car #1, which holds a space and a #, leaves the field empty, so the filter
        // rejects the whole text instead of stripping characters.
        AppRun.type(nickname, "etNickname", "Car #1");
        assertEquals("", AppRun.text(nickname, "etNickname"));
        AppRun.click(nickname, "btnSave");
        // An empty nickname is not saved and the screen stays open.
        assertFalse(nickname.isFinishing());

        AppRun.type(nickname, "etNickname", "Car_1");
        AppRun.click(nickname, "btnSave");
        // The result carries the nickname under the Nickname extra.
        assertEquals("Car_1", shadowOf(nickname).getResultIntent().getStringExtra("Nickname"));
    }

    @Test
    public void anUnreadableIdentityDocumentIsAskedAgain() throws Exception {
        BindingFixture.bindCar(server, BindingFixture.DIN, BindingFixture.VIN, "Blue", 0);
        TXSharedPreferencesUtils.setValue("BindCarDin", BindingFixture.DIN);
        // An empty object as the stored OCR answer makes the identity reading come back with
        // nothing.
        server.store().put("binding/ocr_id_card", new JsonObject());
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity photos = AppRun.start(Router.fromPath("/bind/auth/choice/personal"));

        AppRun.click(photos, "ivFront");
        AppRun.click(photos, "btn_photo_album");
        BindingFixture.pickAndCrop(photos);
        // Waits for the upload and for the toast that reports the failed reading.
        AppRun.waitUntil(() -> server.lastRequest("/v2/iam_gateway/personal_profile_maserati/upload_personal_pic") != null
                && AppRun.toast() != null, 5000);

        // The front prompt stays visible, next stays disabled and the person record gets no front
        // URL, so the user must pick the photo again.
        assertEquals(View.VISIBLE, AppRun.view(photos, "llFront").getVisibility());
        assertFalse(AppRun.view(photos, "tvNext").isEnabled());
        assertFalse(server.store().obj("binding/person/" + BindingFixture.DIN).has("iovIDCardFrontUrl"));
    }
}
