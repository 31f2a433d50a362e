/*
 * Checks that both forced logouts, a kick from another device and an expired IM signature, end on
 * the login screen with the stored user id cleared and the login state false. setUp logs in for
 * real through the login screen against a BackendServer and remembers the dialog that login
 * showed. It then opens the account removal screen as the screen that has to react. Each test
 * triggers its event on V2TIMManager, waits for a newer dialog, taps one of its buttons and checks
 * the result with assertLoggedOutOnLogin.
 */
package com.mc.android.maseraticonnect.account.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;

import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.account.activity.LoginActivity;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.AccountEndpoints;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    private final BackendServer server = new BackendServer();
    private Activity screen;
    /**
     * The dialog the login itself showed; dialogShows skips it, so only a dialog raised by the
     * kick or the expiry counts.
     */
    private Dialog loggedIn;

    /**
     * Logs in on the login screen, which keeps the session and signs in to IM, then stays on an
     * account screen.
     */
    @Before
    public void setUp() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        server.start();
        // The server returns the id it gave the new account; the IM check below compares against
        // it.
        String userId = AccountEndpoints.addUser(server.store(), "13412345678", "secret123");
        Activity login = AppRun.start(Router.fromPath("/login"));
        AppRun.type(login, "et_phone", "13412345678");
        AppRun.type(login, "et_pass", "secret123");
        ((CheckBox) AppRun.view(login, "cb_protocol")).setChecked(true);
        AppRun.click(login, "tv_login");
        // The login is complete once its result dialog appears.
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 8000);
        loggedIn = ShadowDialog.getLatestDialog();
        assertTrue(LoginManager.getInstance().isLogin());
        // The IM login user must be the account's id, which shows that the login also signed in to
        // IM.
        assertEquals(userId, V2TIMManager.getInstance().getLoginUser());
        screen = AppRun.start(Router.fromPath("/account/remove"));
        // Reads the pending started-activity entry here, so that the one read in
        // assertLoggedOutOnLogin comes from the logout.
        AppRun.nextStarted();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void loggedInElsewhereEndsOnLoginWithTheAccountCleared() {
        V2TIMManager.getInstance().kickOffline();
        AppRun.waitUntil(() -> dialogShows(), 8000);

        // The kicked-offline dialog is answered with its first button.
        AppRun.click(screen, "tv_hint_button_first");

        assertLoggedOutOnLogin();
    }

    @Test
    public void expiredSessionEndsOnLoginWithTheAccountCleared() {
        V2TIMManager.getInstance().expireUserSig();
        AppRun.waitUntil(() -> dialogShows(), 8000);
        // The text is compared in English because setUp switched the language before starting.
        assertEquals(screen.getString(com.mc.android.maseraticonnect.account.R.string.login_state_expired),
                AppRun.text(screen, "tv_hint_content"));

        // The expiry dialog is answered with its second button, unlike the kick.
        AppRun.click(screen, "tv_hint_button_second");

        assertLoggedOutOnLogin();
    }

    private void assertLoggedOutOnLogin() {
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted());
        // An empty string means the stored user id was cleared.
        assertEquals("", CookieUtils.getUserIdValue());
        assertFalse(LoginManager.getInstance().isLogin());
        // The screen that showed the dialog must close itself, not only start login.
        assertTrue(screen.isFinishing());
    }

    private boolean dialogShows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts only when it is not the one left by the login and is on screen.
        return dialog != loggedIn && dialog.isShowing();
    }
}
