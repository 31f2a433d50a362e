/*
 * Checks password reset by SMS, starting from the login screen. The success path registers a user
 * on the BackendServer, reads its stored verifier, and goes from login to the phone screen. It
 * types the code the server recorded under "reset:" plus the phone, sets a new password and
 * returns to login. The verifier must then have changed and must equal the password field the app
 * sent. The second test checks that a phone without an account gets a prompt and no code.
 */
package com.mc.android.maseraticonnect.account.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.account.activity.ForgetPassActivity;
import com.mc.android.maseraticonnect.account.activity.LoginActivity;
import com.tencent.cloud.iov.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.AccountEndpoints;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPhoneFlowViewTest {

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
    public void resetsThePasswordWithTheSmsCode() {
        AccountEndpoints.addUser(server.store(), "13622223333", "oldpass11");
        // Kept so that the test can show that the reset replaced it.
        String oldVerifier = user().get("verifier").getAsString();
        Activity login = AppRun.start(Router.fromPath("/login"));
        AppRun.click(login, "tv_forget_pass");
        Activity phone = AppRun.follow(login);

        AppRun.type(phone, "et_phone", "13622223333");
        AppRun.click(phone, "tv_captcha");
        AppRun.waitUntil(() -> server.store().obj("account/sms").has("reset:13622223333"), 8000);
        AppRun.type(phone, "et_captcha", server.store().obj("account/sms").get("reset:13622223333").getAsString());
        AppRun.click(phone, "tv_next");
        // The phone screen finishes itself once the code is accepted, and by then the password
        // screen has been started.
        AppRun.waitUntil(() -> phone.isFinishing(), 8000);

        Activity pass = AppRun.follow(phone);
        assertTrue(pass instanceof ForgetPassActivity);
        AppRun.type(pass, "et_pass", "newpass22");
        AppRun.type(pass, "et_pass2", "newpass22");
        AppRun.click(pass, "tv_commit");
        AppRun.waitUntil(() -> LoginFlowViewTest.dialogShows("tv_hint_button_second"), 8000);
        AppRun.click(pass, "tv_hint_button_second");

        assertTrue(AppRun.follow(pass) instanceof LoginActivity);
        // The new verifier must equal the password field of the set_password request: what the app
        // sent is what the server keeps.
        assertNotEquals(oldVerifier, user().get("verifier").getAsString());
        assertEquals(server.lastRequest("/v2/account/reset/set_password").field("password"),
                user().get("verifier").getAsString());
    }

    @Test
    public void aPhoneWithoutAccountGetsNoCode() {
        Activity phone = AppRun.start(Router.fromPath("/forget/phone"));
        AppRun.type(phone, "et_phone", "13622223333");
        AppRun.click(phone, "tv_captcha");

        AppRun.waitUntil(() -> AppRun.text(phone, "tv_prompt").equals("No account has this phone number"), 8000);
        // Zero entries means no SMS code was stored for any phone.
        assertEquals(0, server.store().obj("account/sms").size());
    }

    /**
     * Reads the user record keyed by phone under "account/users" again on each call, so it always
     * reflects the server's latest change.
     */
    private JsonObject user() {
        return server.store().obj("account/users").getAsJsonObject("13622223333");
    }
}
