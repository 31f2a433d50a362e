/*
 * Robolectric tests drive the account-removal screens against a local stub backend, checking both
 * the app's screens and the server's stored state. Each test starts the server and adds one user
 * to its store, with that user signed in, and shuts the server down afterwards. startRemove opens
 * the removal screen, accepts the notice and returns once the screen has started its next
 * activity. Each test then follows on to the SMS check or to the reasons screen.
 */
package com.mc.android.maseraticonnect.account.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.account.activity.AccountRemoveReasonActivity;
import com.mc.android.maseraticonnect.account.activity.AccountRemoveVerifyActivity;
import com.mc.android.maseraticonnect.account.activity.LoginActivity;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.AccountEndpoints;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountRemoveFlowViewTest {

    private final BackendServer server = new BackendServer();
    private String userId;

    @Before
    public void setUp() {
        server.start();
        // The returned id is the value later expected in the uin header, and it keys the
        // account/logoff/ store entry in the blocked-account test.
        userId = AccountEndpoints.addUser(server.store(), "13533334444", "secret123");
        // As a login leaves it: the session cookie and the current user's id.
        AppRun.signIn(userId);
        TXSharedPreferencesUtils.setValue("current_user_id_key", userId);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void removesTheAccountAfterTheSmsCheck() {
        Activity remove = startRemove();
        Activity verify = AppRun.follow(remove);
        assertTrue(verify instanceof AccountRemoveVerifyActivity);
        // The code to type is read from the server's store under verify:<phone>, so the test first
        // waits until the SMS request has reached the server.
        AppRun.waitUntil(() -> server.store().obj("account/sms").has("verify:13533334444"), 8000);

        AppRun.type(verify, "pcv_captcha", server.store().obj("account/sms").get("verify:13533334444").getAsString());
        AppRun.click(verify, "tv_confrim_account_remove");
        // A correct code brings up a dialog, and the confirm request is only expected after its
        // first button is tapped.
        AppRun.waitUntil(() -> LoginFlowViewTest.dialogShows("tv_hint_button_first"), 8000);
        AppRun.click(verify, "tv_hint_button_first");
        AppRun.waitUntil(() -> server.lastRequest("/v2/account/logoff/confirm") != null, 8000);

        // Removal is seen as the user id cookie going empty. After that, the next started activity
        // should be the login screen, the user is gone from the store, and the confirm request
        // carried the removed user's id.
        AppRun.waitUntil(() -> CookieUtils.getUserIdValue().isEmpty(), 8000);
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted());
        assertFalse(server.store().obj("account/users").has("13533334444"));
        assertEquals(userId, server.lastRequest("/v2/account/logoff/confirm").header("uin"));
    }

    @Test
    public void anAccountThatCannotGoShowsTheReasons() {
        // With canLogoff false and only reasonTwo given, the test expects the reasons screen to
        // show reason 2 and to hide the title for reasons 4 and 5.
        JsonObject blocked = new JsonObject();
        blocked.addProperty("canLogoff", false);
        blocked.addProperty("reasonTwo", "A car is still bound to the account");
        server.store().put("account/logoff/" + userId, blocked);

        Activity reason = AppRun.follow(startRemove());

        assertTrue(reason instanceof AccountRemoveReasonActivity);
        assertEquals("A car is still bound to the account", AppRun.text(reason, "tv_account_remove_failed_reason_2"));
        assertEquals(View.VISIBLE, AppRun.view(reason, "ll_reason_2").getVisibility());
        assertEquals(View.GONE, AppRun.view(reason, "ll_reason_4_and_5_title").getVisibility());
    }

    @Test
    public void aWrongSmsCodeRemovesNothing() {
        // As the SIM step leaves the toasts when it closes them.
        CustomeDialogUtils.dismissToast();
        Activity verify = AppRun.follow(startRemove());
        AppRun.waitUntil(() -> server.store().obj("account/sms").has("verify:13533334444"), 8000);
        String code = server.store().obj("account/sms").get("verify:13533334444").getAsString();

        // This always picks a code that differs from the real one: 000001 if the stored code is
        // 000000, otherwise 000000.
        AppRun.type(verify, "pcv_captcha", code.equals("000000") ? "000001" : "000000");
        AppRun.click(verify, "tv_confrim_account_remove");
        AppRun.waitUntil(() -> server.lastRequest("/v1/account/verify_phone/submit") != null, 8000);
        // Waiting on the submit request only proves it was sent, so AppRun.settleAnswers runs
        // before the dialog and toast are checked.
        AppRun.settleAnswers();

        // A wrong code must stop before the confirm dialog, send no confirm request and leave the
        // user in the store.
        assertFalse(LoginFlowViewTest.dialogShows("tv_hint_button_first"));
        assertEquals("Wrong SMS code", AppRun.toast());
        assertNull(server.lastRequest("/v2/account/logoff/confirm"));
        assertTrue(server.store().obj("account/users").has("13533334444"));
    }

    /**
     * The removal screen as the account page opens it; accepting the notice asks whether the
     * account may go, and the answer starts the next screen.
     */
    private Activity startRemove() {
        Intent intent = Router.fromPath("/account/remove").putExtra("user_phone_num", "13533334444");
        Activity remove = AppRun.start(intent);
        ((CheckBox) AppRun.view(remove, "cb_account_remove_protocol")).setChecked(true);
        AppRun.click(remove, "tv_account_remove");
        // peekNextStartedActivity, unlike getNextStartedActivity, leaves the started intent
        // queued, so AppRun.follow can still take it.
        AppRun.waitUntil(() -> org.robolectric.Shadows.shadowOf(remove).peekNextStartedActivity() != null, 8000);
        // The can-it-go check must carry the signed-in user's id as its uin header.
        assertEquals(userId, server.lastRequest("/v2/account/logoff").header("uin"));
        return remove;
    }
}
