/*
 * Drives the app along one scripted path with Launch, against a BackendServer that is started
 * before the test and shut down after it. The test writes a small JPEG into the cache directory
 * and runs the welcome screen. It then passes Launch a comma-separated script of steps such as
 * click, type, follow, wait, allow, pick and back, which signs in, adds a car and uploads two
 * identity-card photos. Finally it checks that the live-video screen opens on the front camera and
 * shows the digits the server stored for the car.
 */
package com.mc.android.maseraticonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.mc.android.maseraticonnect.binding.activity.BindAuthLivingCommitActivity;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;

import stub.backend.BackendServer;

/**
 * The start (README, "Start") as a user takes it, on the stand-in's default data.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Request path of the photo upload; the test counts requests to it to tell when each picked
     * picture has reached the server.
     */
    private static final String UPLOAD = "/v2/iam_gateway/personal_profile_maserati/upload_personal_pic";

    /**
     * A new server for each test instance; setUp starts it and tearDown shuts it down, so no state
     * carries over.
     */
    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void aNewCarsOwnerRecordsTheLiveVideoWithTheFrontCamera() throws Exception {
        // The gallery pick needs a real image file: a 64 by 40 ARGB bitmap compressed to JPEG at
        // quality 90 gives one.
        File card = new File(AppRun.app().getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(card)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Launch launch = new Launch();
        Activity welcome = launch.run("click:tv_right");
        // The first step starts another screen, and the long script that follows begins with
        // "follow", so it must not run before that screen exists.
        AppRun.waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 6000);
        // signed in, a new car: its VIN photographed, plate and dealer, then the owner's card from the
        // gallery and the camera
        Activity photos = launch.run("follow,type:et_phone=13800000000,type:et_pass=Passw0rd1,"
                + "click:cb_protocol,click:tv_login,wait,click:tv_hint_button_second,follow,wait,"
                + "click:tv_user,click:tvCenterVertical,follow,wait,click:tvAdd,wait,follow,click:tvNext,follow,"
                + "type:etNickname=Blue,click:ivCameraVin,click:tv_confirm,allow,click:btn_take_photo,follow,click:tvTakePhoto,back,wait,"
                + "click:tvCarNumber,follow,wait,click:tvPlatePrefix,wait,click:tv_complete,type:etPlate=12345,click:tvSave,back,"
                + "click:tvArea,wait,click:tv_complete,click:tvStore,wait,click:tv_complete,click:tvNext,wait,follow,"
                + "click:tv_commit,wait,follow,wait,click:tvPersonal,follow,wait,click:ivFront,click:btn_photo_album,pick:" + card);
        // Exactly one upload must be seen, for the front picture, before the back one is picked;
        // otherwise the count of two in the next wait could not tell the pictures apart.
        AppRun.waitUntil(() -> server.requests(UPLOAD).size() == 1, 5000);
        launch.run("wait,click:ivBack,click:btn_take_photo,pick:" + card);
        // Besides the second upload, the loading view must be gone from the photos screen's view
        // tree, so that the tap on tvNext reaches a screen that is no longer busy.
        AppRun.waitUntil(() -> server.requests(UPLOAD).size() == 2
                && !AppRun.tree(photos.getWindow().getDecorView()).contains("IovLoadingView"), 5000);
        Activity living = launch.run("click:tvNext,follow,wait,click:tv_commit,click:tv_confirm,allow,click:tv_hint_button_second,wait,follow");

        assertEquals(BindAuthLivingCommitActivity.class, living.getClass());
        assertFalse(living.isFinishing());
        String din = TXSharedPreferencesUtils.getValue("BindCarDin");
        // The number shown must be the "digits" the server kept under "binding/person/" plus the
        // DIN that the app saved in shared preferences as BindCarDin.
        assertEquals(server.store().obj("binding/person/" + din).get("digits").getAsString(), AppRun.text(living, "tv_number"));
        // ShadowCamera records the id of the last camera opened; front facing proves that the
        // recording used the front camera.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
    }
}
