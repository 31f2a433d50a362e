/*
 * Tests the login screen in English against a BackendServer that knows one user. It covers the
 * start from the welcome screen to home, refusal of a wrong password, an unknown phone and
 * unaccepted terms, and the login button's enabled state. It also covers the captcha after three
 * failed attempts, both the SDK dialog and the app's own web page used outside the test
 * environment. logIn and dialogShows are static and package-visible, so the other flow tests reuse
 * them to fill the form and to wait for the hint dialog.
 */
package com.mc.android.maseraticonnect.account.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.account.activity.LoginActivity;
import com.mc.android.maseraticonnect.account.dialog.CaptchaDialog;
import com.mc.android.maseraticonnect.account.repo.login.LoginRepository;
import com.mc.android.maseraticonnect.account.service.LoginManager;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.backdoor.DebugBackdoor;
import com.tencent.cloud.iov.util.backdoor.authority.AuthorityEnum;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.AccountEndpoints;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowViewTest {

    /**
     * Held as a name, because it is compared with the class name that AppRun.nextStarted returns.
     */
    static final String HOME = "com.mc.android.maseraticonnect.module.module.home.HomeActivity";

    private final BackendServer server = new BackendServer();
    private String userId;

    @Before
    public void setUp() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        server.start();
        userId = AccountEndpoints.addUser(server.store(), "13912345678", "secret123");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void startGoesToLoginAndThePasswordThatWasSetLogsIn() {
        TXSharedPreferencesUtils.setBoolean("show_user_protocol", true);
        Activity welcome = AppRun.launch();
        // The welcome screen finishes itself after it has started the next screen.
        AppRun.waitUntil(() -> welcome.isFinishing(), 8000);
        Activity login = AppRun.follow(welcome);
        assertTrue(login instanceof LoginActivity);

        logIn(login, "13912345678", "secret123");
        // A successful login first shows a hint dialog titled "Logged in"; home is started only
        // after its second button.
        AppRun.waitUntil(() -> dialogShows("tv_hint_title"), 8000);
        assertEquals("Logged in", AppRun.text(login, "tv_hint_title"));
        AppRun.click(login, "tv_hint_button_second");

        assertEquals(HOME, AppRun.nextStarted());
        assertTrue(login.isFinishing());
        assertEquals(userId, CookieUtils.getUserIdValue());
        assertTrue(LoginManager.getInstance().isLogin());
        // The session cookie, the login state and the stored current user must all hold the same
        // id.
        assertEquals(userId, TXSharedPreferencesUtils.getValue("current_user_id_key"));
        // The language request carries the user id, which shows it was sent after login.
        assertEquals(userId, server.lastRequest("/v2/iam_gateway/personal_profile/get_language").field("userId"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        Activity login = AppRun.start(Router.fromPath("/login"));

        logIn(login, "13912345678", "secret124");
        AppRun.waitUntil(() -> dialogShows("tv_hint_content"), 8000);

        assertEquals(login.getString(com.mc.android.maseraticonnect.account.R.string.login_dialog_error),
                AppRun.text(login, "tv_hint_content"));
        assertEquals("", CookieUtils.getUserIdValue());
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void unknownPhoneShowsNoSuchUser() {
        Activity login = AppRun.start(Router.fromPath("/login"));

        logIn(login, "13900000001", "secret123");
        AppRun.waitUntil(() -> dialogShows("tv_hint_content"), 8000);

        // For an unknown phone the app stops before the authenticate step, so the server never
        // receives it.
        assertNull(server.lastRequest("/v2/account/login/authenticate"));
    }

    @Test
    public void afterThreeFailuresCode12000AsksForTheCaptchaThenSignsIn() {
        Activity login = AppRun.start(Router.fromPath("/login"));
        failThreeTimes(login);

        logIn(login, "13912345678", "secret123");
        // After three failures the fourth attempt is answered with a captcha, which in the test
        // environment is the SDK's TCaptchaDialog.
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TCaptchaDialog
                && ShadowDialog.getLatestDialog().isShowing(), 8000);
        // button1 is the dialog's positive button; pressing it completes the captcha.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();

        AppRun.waitUntil(() -> CookieUtils.getUserIdValue().equals(userId), 8000);
        // The login that follows sends the captcha result in the challenge body.
        assertTrue(server.lastRequest("/v2/account/login/challenge").jsonObject().has("captcha"));
    }

    @Test
    public void outsideTheTestEnvironmentTheCaptchaIsTheAppsOwnPage() throws Exception {
        // The login service keeps the host it was made with: made and dropped in this environment.
        Field repository = LoginRepository.class.getDeclaredField("sInstance");
        repository.setAccessible(true);
        repository.set(null, null);
        DebugBackdoor.setAuthority(AuthorityEnum.PRE_RELEASE);
        try {
            Activity login = AppRun.start(Router.fromPath("/login"));
            failThreeTimes(login);

            logIn(login, "13912345678", "secret123");
            AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog, 8000);
            // The app's dialog loads a local asset page into its WebView.
            WebView page = ShadowDialog.getLatestDialog().findViewById(AppRun.id("mwebview"));
            assertEquals("file:///android_asset/web/content.html", shadowOf(page).getLastLoadedUrl());
            // Reading the asset from disk checks that the page really calls jsBridge.getData; the
            // test then makes that call itself, with a ticket and a random value, as the page
            // would.
            assertTrue(new String(Files.readAllBytes(Paths.get("src/main/assets/web/content.html")), "UTF-8")
                    .contains("jsBridge.getData("));
            ((CaptchaDialog.JsBridge) shadowOf(page).getJavascriptInterface("jsBridge")).getData("ticket1", "rand1");

            AppRun.waitUntil(() -> CookieUtils.getUserIdValue().equals(userId), 8000);
        } finally {
            // Authority and repository are both reset even on failure, or the other tests would
            // run against the wrong host.
            DebugBackdoor.setAuthority(null);
            repository.set(null, null);
        }
    }

    @Test
    public void emptyOrInvalidFieldsKeepLoginDisabled() {
        Activity login = AppRun.start(Router.fromPath("/login"));
        View button = AppRun.view(login, "tv_login");

        AppRun.type(login, "et_phone", "13912345678");
        // With only the phone typed, the password is empty, so the button stays off.
        assertFalse(button.isEnabled());
        AppRun.type(login, "et_pass", "secret123");
        assertTrue(button.isEnabled());
        AppRun.type(login, "et_phone", "");
        assertFalse(button.isEnabled());
        // "2391234567" has ten digits and starts with 2, so it is not accepted as a phone and the
        // button turns off again.
        AppRun.type(login, "et_phone", "2391234567");
        assertFalse(button.isEnabled());
    }

    @Test
    public void withoutAcceptingTheTermsNothingIsSent() {
        Activity login = AppRun.start(Router.fromPath("/login"));

        AppRun.type(login, "et_phone", "13912345678");
        AppRun.type(login, "et_pass", "secret123");
        AppRun.click(login, "tv_login");

        // With the box unticked, the hint dialog shows at once without a wait, and no challenge
        // request is sent.
        assertTrue(dialogShows("tv_hint_content"));
        assertNull(server.lastRequest("/v2/account/login/challenge"));
    }

    private void failThreeTimes(Activity login) {
        // Each round waits until the server has counted exactly i authenticate requests and the
        // error dialog is up, then closes it, so that every failure is a separate request.
        for (int i = 1; i <= 3; i++) {
            final int attempts = i;
            logIn(login, "13912345678", "secret124");
            AppRun.waitUntil(() -> server.requests("/v2/account/login/authenticate").size() == attempts
                    && dialogShows("tv_hint_button_second"), 8000);
            AppRun.click(login, "tv_hint_button_second");
        }
    }

    /**
     * Expects a login screen; it ticks the terms box itself so that callers need not.
     */
    static void logIn(Activity login, String phone, String password) {
        AppRun.type(login, "et_phone", phone);
        AppRun.type(login, "et_pass", password);
        ((CheckBox) AppRun.view(login, "cb_protocol")).setChecked(true);
        AppRun.click(login, "tv_login");
    }

    /**
     * True only for the newest dialog, while it is showing, and only if it holds a view with that
     * id, so an older or different dialog never counts.
     */
    static boolean dialogShows(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(AppRun.id(idName)) != null;
    }
}
