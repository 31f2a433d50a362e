/*
 * Exercises the owner authentication screens that follow the PIN, against a local BackendServer
 * with a car at status 0 and a PIN set on the account. Each test starts either from the steps
 * screen in its isBindCar=false mode, which authStep returns once the auth-type choice shows, or
 * directly at a later screen. It then drives clicks, gallery photos or the shadowed camera, and
 * asserts on the intents started and on the records the server keeps under the car's din. Camera,
 * audio and storage permissions are granted in setUp so no runtime prompt stops a flow.
 */
package com.mc.android.maseraticonnect.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.binding.activity.BindAuthChoiceActivity;
import com.mc.android.maseraticonnect.binding.activity.BindAuthLivingCommitActivity;
import com.mc.android.maseraticonnect.binding.uitl.BindingDataUtil;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.RandomAccessFile;
import java.time.Duration;

import stub.backend.BackendServer;

/**
 * The owner's authentication, the step of binding after the PIN: the choice of a person or an
 * enterprise, the identity documents, the live video, the enterprise's documents.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        BindingFixture.signIn(server);
        BindingFixture.bindCar(server, BindingFixture.DIN, BindingFixture.VIN, "Blue", 0);
        BindingFixture.setPin(server);
        TXSharedPreferencesUtils.setValue("BindCarDin", BindingFixture.DIN);
        TXSharedPreferencesUtils.setValue("BindCarVin", BindingFixture.VIN);
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Returns the steps screen only once llAuthType is visible, which means the step-status answer
     * has arrived and selected the owner step.
     */
    private Activity authStep() {
        Activity steps = AppRun.start(Router.fromPath("/bind/step").putExtra("isBindCar", false));
        AppRun.waitUntil(() -> AppRun.view(steps, "llAuthType").getVisibility() == View.VISIBLE, 5000);
        return steps;
    }

    @Test
    public void afterThePinTheStepsAskWhoOwnsTheCar() {
        Activity steps = authStep();
        // This step has no next button, so the user must pick a person or an enterprise.
        assertEquals(View.GONE, AppRun.view(steps, "tvNext").getVisibility());
        // The status request carries the din that setUp put in preferences.
        assertEquals(BindingFixture.DIN, server.lastRequest("/v2/iam_gateway/car_management/get_bind_step_status").field("din"));

        AppRun.click(steps, "tvEnterprise");
        assertEquals(Router.fromPath("/bind/auth/enterprise").getComponent(), shadowOf(steps).getNextStartedActivity().getComponent());
        // Choosing enterprise also finishes the steps screen.
        assertTrue(steps.isFinishing());
    }

    @Test
    public void theAuthorisationGuideShowsTheCarAndOpensTheAuthorisationPage() {
        AppRun.click(authStep(), "tvAuthGuide");
        Activity choice = AppRun.start(new Intent(AppRun.app(), BindAuthChoiceActivity.class).putExtra("vin", BindingFixture.VIN));
        AppRun.waitUntil(() -> AppRun.text(choice, "tv_nick").equals("Blue"), 5000);
        assertEquals("SUV GT", AppRun.text(choice, "tv_car_type"));

        TextView notice = (TextView) AppRun.view(choice, "tv_bind_car_notice_4");
        // The link in the notice is a ClickableSpan, so it is fired by calling onClick on the
        // first span rather than by clicking the view.
        ClickableSpan[] links = ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class);
        links[0].onClick(notice);
        AppRun.idle();
        // tv_right opens the authorisation page as an ACTION_VIEW intent on the URL from
        // GetHostUtils.
        AppRun.click(choice, "tv_right");
        Intent page = shadowOf(choice).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(GetHostUtils.getOpenChromeNameUrl(), page.getDataString());
    }

    @Test
    public void identityPhotosAreReadThenTheDetailsAreSubmitted() throws Exception {
        Activity steps = authStep();
        AppRun.click(steps, "tvPersonal");
        // AppRun.follow yields the screen the steps activity just launched, here the identity
        // photo screen.
        Activity photos = AppRun.follow(steps);
        // what was saved before fills the screen when the answer lands
        AppRun.waitUntil(() -> server.lastRequest("/v2/iam_gateway/personal_profile_maserati/get_personal_info") != null, 5000);
        AppRun.settleAnswers();
        // Front first, then back: each pass opens the album option for one side, picks a JPEG and
        // crops it.
        for (String side : new String[]{"ivFront", "ivBack"}) {
            AppRun.click(photos, side);
            AppRun.click(photos, "btn_photo_album");
            BindingFixture.pickAndCrop(photos);
            // The expected upload count is cumulative, 1 after the front and 2 after the back; the
            // wait also needs IovLoadingView to be gone from the view tree so the next click
            // reaches an idle screen.
            int uploads = side.equals("ivFront") ? 1 : 2;
            AppRun.waitUntil(() -> server.requests("/v2/iam_gateway/personal_profile_maserati/upload_personal_pic").size() == uploads
                    && !AppRun.tree(photos.getWindow().getDecorView()).contains("IovLoadingView"), 5000);
        }
        // Once the back is read its prompt llBack is INVISIBLE, hidden but still taking its space.
        assertEquals(View.INVISIBLE, AppRun.view(photos, "llBack").getVisibility());
        AppRun.click(photos, "tvNext");

        Activity details = AppRun.follow(photos);
        // The details screen is filled from the identity reading that the server returned.
        assertEquals("Li Ming", AppRun.text(details, "etName"));
        assertEquals("110101199001011234", AppRun.text(details, "etIDCard"));
        AppRun.click(details, "tv_commit");
        AppRun.click(details, "tv_confirm");
        // A permission request and a hint dialog stand between confirming and the live video
        // screen.
        AppRun.allow(details);
        AppRun.click(details, "tv_hint_button_second");

        AppRun.waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null, 5000);
        Intent living = shadowOf(details).getNextStartedActivity();
        assertEquals(BindAuthLivingCommitActivity.class.getName(), living.getComponent().getClassName());
        JsonObject person = server.store().obj("binding/person/" + BindingFixture.DIN);
        // The digits kept on the server's person record reach the video screen as commonParams,
        // which that screen shows in tv_number.
        assertEquals(person.get("digits").getAsString(), living.getStringExtra("commonParams"));
        assertEquals("Li Ming", person.get("name").getAsString());
        // The back photo's upload left its storage URL on the person record.
        assertTrue(person.get("iovIDCardBackUrl").getAsString().startsWith("https://iov-binding.cos."));
    }

    /**
     * The camera comes from Robolectric's shadows; it records nothing, so the test puts the
     * recording where the recorder wrote it.
     */
    @Test
    public void theLiveVideoIsRecordedAndUploaded() throws Exception {
        // The shadowed camera is installed before the screen starts, so the recorder finds one.
        AppRun.camera();
        Activity living = AppRun.start(new Intent(AppRun.app(), BindAuthLivingCommitActivity.class).putExtra("commonParams", "4821"));
        assertEquals("4821", AppRun.text(living, "tv_number"));

        AppRun.click(living, "btn_startRecord");
        // Advances the main looper one second at a time, for at most 20 s, until ll_reOperate
        // appears after the recording stops.
        for (int second = 0; second < 20 && AppRun.view(living, "ll_reOperate").getVisibility() != View.VISIBLE; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(View.VISIBLE, AppRun.view(living, "ll_reOperate").getVisibility());
        // The file at the recorder's path is set to 5 MiB (5 × 1024 × 1024 bytes), so the upload
        // sends a non-empty video.
        try (RandomAccessFile video = new RandomAccessFile(BindingDataUtil.getLocalFileUrl(living), "rw")) {
            video.setLength(5L * 1024 * 1024);
        }
        AppRun.click(living, "btn_submit");

        // The video upload is given 10 s, the longest wait in these tests.
        AppRun.waitUntil(() -> server.lastRequest("/v2/iam_gateway/personal_profile_maserati/upload_personal_video") != null, 10000);
        AppRun.waitUntil(() -> BindingFixture.dialogView("tv_hint_button_second") != null, 5000);
        BindingFixture.clickInDialog("tv_hint_button_second");
        // After the success dialog the app goes on to the SIM initialisation screen that
        // ActivationTest covers.
        assertEquals(Router.fromPath("/vehicle/nvironment/init").getComponent(), shadowOf(living).getNextStartedActivity().getComponent());
        // submitAuthInfo=1 in the progress record shows that the authentication was submitted.
        assertEquals(1, server.store().obj("binding/progress/" + BindingFixture.DIN).get("submitAuthInfo").getAsInt());
        assertEquals(BindingFixture.DIN, server.lastRequest("/v2/iam_gateway/personal_profile_maserati/upload_personal_video").header("din"));
    }

    @Test
    public void anEnterpriseWithSavedDocumentsSendsANewLicenceAndSubmits() throws Exception {
        // Saved enterprise documents are seeded before the screen opens, so the screen loads them
        // and the test replaces only the licence.
        JsonObject saved = server.store().obj("binding/enterprise/" + BindingFixture.DIN);
        saved.addProperty("enterpriseName", "Acme Trading");
        // The codes 2 and F must show as Private and as Wholesale and retail, which the wait below
        // checks.
        saved.addProperty("enterpriseType", "2");
        saved.addProperty("enterpriseIndustryType", "F");
        saved.addProperty("enterpriseIDNum", "91110000123456789X");
        saved.addProperty("enterpriseLicenseUrl", "https://iov-binding.cos.ap-guangzhou.myqcloud.com/old/licence.jpg");
        saved.addProperty("enterpriseAuthUrl", "https://iov-binding.cos.ap-guangzhou.myqcloud.com/old/letter.jpg");
        JsonObject address = new JsonObject();
        address.addProperty("provName", "Beijing");
        address.addProperty("provCode", "110000");
        address.addProperty("cityName", "Beijing");
        address.addProperty("cityCode", "110100");
        address.addProperty("addressDetail", "1 Main Street");
        saved.add("enterpriseAddress", address);

        Activity enterprise = AppRun.start(Router.fromPath("/bind/auth/enterprise"));
        // Both labels being turned from codes into text shows that the saved record has loaded.
        AppRun.waitUntil(() -> AppRun.text(enterprise, "tvIndustryType").equals("Wholesale and retail")
                && AppRun.text(enterprise, "tvEnterpriseType").equals("Private"), 5000);

        AppRun.click(enterprise, "fl_license");
        AppRun.click(enterprise, "btn_photo_album");
        BindingFixture.pickAndCrop(enterprise);
        AppRun.waitUntil(() -> server.lastRequest("/v2/iam_gateway/personal_profile_maserati/upload_enterprise_license") != null
                && AppRun.view(enterprise, "tvNext").isEnabled(), 5000);
        AppRun.click(enterprise, "tvNext");

        AppRun.waitUntil(() -> shadowOf(enterprise).peekNextStartedActivity() != null, 5000);
        Intent personal = shadowOf(enterprise).getNextStartedActivity();
        assertEquals(Router.fromPath("/bind/auth/choice/personal").getComponent(), personal.getComponent());
        // The personal photos screen is started with from=1, and the saved enterprise name
        // survives the submit.
        assertEquals(1, personal.getIntExtra("from", 0));
        JsonObject stored = server.store().obj("binding/enterprise/" + BindingFixture.DIN);
        assertEquals("Acme Trading", stored.get("enterpriseName").getAsString());
        // The licence URL now contains /binding/<user>/, unlike the seeded one, which proves the
        // new licence replaced it.
        assertTrue(stored.get("enterpriseLicenseUrl").getAsString().contains("/binding/" + BindingFixture.USER + "/"));

        AppRun.click(enterprise, "tvExample");
        Activity example = AppRun.follow(enterprise);
        // The example page is opened from the enterprise screen, which is still open after the
        // submit.
        assertEquals(Router.fromPath("/bind/auth/enterprise/example").getComponent(), example.getComponentName());
    }
}
