/*
 * Tests registration by phone against a BackendServer. The main test types the phone, requests a
 * code and reads it from the server's "account/sms" store under "reg:" plus the phone. It then
 * sets a password with the terms accepted, follows to login after the success dialog, and signs in
 * with the new password. The other tests check that a wrong code shows a prompt and starts
 * nothing, and that a phone already registered gets an error and no code.
 */
package com.mc.android.maseraticonnect.account.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.account.activity.LoginActivity;
import com.mc.android.maseraticonnect.account.activity.RegisterPassActivity;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.AccountEndpoints;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterPhoneFlowViewTest {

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
    public void registersWithTheSmsCodeAndThenLogsInWithTheNewPassword() {
        Activity phone = AppRun.start(Router.fromPath("/register/phone"));
        AppRun.type(phone, "et_phone", "13711112222");
        AppRun.click(phone, "tv_captcha");
        // The code exists only after the server has handled the request, so it cannot be read
        // before this wait.
        AppRun.waitUntil(() -> server.store().obj("account/sms").has("reg:13711112222"), 8000);
        AppRun.type(phone, "et_captcha", server.store().obj("account/sms").get("reg:13711112222").getAsString());
        AppRun.click(phone, "tv_next");
        // The phone screen finishes itself once the code is accepted, and by then the password
        // screen has been started.
        AppRun.waitUntil(() -> phone.isFinishing(), 8000);

        Activity pass = AppRun.follow(phone);
        assertTrue(pass instanceof RegisterPassActivity);
        AppRun.type(pass, "et_pass", "newpass99");
        AppRun.type(pass, "et_pass2", "newpass99");
        ((CheckBox) AppRun.view(pass, "cbProtocol")).setChecked(true);
        AppRun.click(pass, "tv_next");
        AppRun.waitUntil(() -> LoginFlowViewTest.dialogShows("tv_hint_button_second"), 8000);
        AppRun.click(pass, "tv_hint_button_second");

        // The new user is keyed by phone; its verifier must equal the password field that
        // set_password sent.
        JsonObject user = server.store().obj("account/users").getAsJsonObject("13711112222");
        assertEquals(server.lastRequest("/v2/account/reg/set_password").field("password"),
                user.get("verifier").getAsString());
        Activity login = AppRun.follow(pass);
        assertTrue(login instanceof LoginActivity);
        LoginFlowViewTest.logIn(login, "13711112222", "newpass99");
        // The userId the server stored for the new user ends up in the cookie only when the new
        // password logs in.
        AppRun.waitUntil(() -> CookieUtils.getUserIdValue().equals(user.get("userId").getAsString()), 8000);
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        Activity phone = AppRun.start(Router.fromPath("/register/phone"));
        AppRun.type(phone, "et_phone", "13711112222");
        AppRun.click(phone, "tv_captcha");
        AppRun.waitUntil(() -> server.store().obj("account/sms").has("reg:13711112222"), 8000);
        String code = server.store().obj("account/sms").get("reg:13711112222").getAsString();
        // Picks a code that always differs from the real one: 000001 if the real code is 000000,
        // otherwise 000000.
        AppRun.type(phone, "et_captcha", code.equals("000000") ? "000001" : "000000");
        AppRun.click(phone, "tv_next");

        AppRun.waitUntil(() -> AppRun.view(phone, "tv_prompt").getVisibility() == View.VISIBLE
                && AppRun.text(phone, "tv_prompt").equals("Wrong SMS code"), 8000);
        // Null means no screen was started after the refusal.
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() {
        // Registering the phone first makes the code request fail.
        AccountEndpoints.addUser(server.store(), "13711112222", "secret123");
        Activity phone = AppRun.start(Router.fromPath("/register/phone"));
        AppRun.type(phone, "et_phone", "13711112222");
        AppRun.click(phone, "tv_captcha");

        AppRun.waitUntil(() -> AppRun.text(phone, "tv_prompt").equals(
                phone.getString(com.mc.android.maseraticonnect.account.R.string.register_get_verification_code_error)), 8000);
        // No code may be stored for any phone.
        assertTrue(server.store().obj("account/sms").size() == 0);
    }
}
