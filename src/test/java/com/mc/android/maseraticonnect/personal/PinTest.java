/*
 * Walks the control PIN screens under Robolectric against an in-process BackendServer. It covers
 * changing the PIN after the current one is entered, resetting it by SMS with or without an ID
 * number on file, and a caller started with from 22 that gets a result back. Each test signs in u1
 * and keeps the returned user JSON. Removing idNumber from that JSON selects the direct SMS path,
 * and Accounts.hasPin checks the new PIN against it after the set-PIN screen finishes.
 */
package com.mc.android.maseraticonnect.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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
 * The control PIN: checked by SRP on "/account/pin", changed, reset by ID card and SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class PinTest {

    private final BackendServer server = new BackendServer();
    /**
     * The JSON returned by Accounts.signedIn, which the tests edit (idNumber) and then check
     * through Accounts.hasPin.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        server.start();
        user = Accounts.signedIn(server, "u1", "13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * The set-PIN screen takes the new PIN twice, once to enter and once to confirm. Both entries
     * are 246801, the value the tests then look for.
     */
    private static void typeNewPinTwice(Activity setPin) {
        AppRun.type(setPin, "pinInputView", "246801");
        AppRun.type(setPin, "pinInputView", "246801");
    }

    @Test
    public void changesThePinAfterTheCurrentOne() {
        Activity account = AppRun.start(Router.fromPath("/personal/account"));
        AppRun.click(account, "ll_modify_pin");
        Activity pin = Accounts.next(account, "/account/pin");
        // The current PIN, Accounts.PIN, passes the check and leads on to /account/setting/pin.
        AppRun.type(pin, "pinInputView", Accounts.PIN);
        Activity setPin = Accounts.next(pin, "/account/setting/pin");

        typeNewPinTwice(setPin);

        AppRun.waitUntil(setPin::isFinishing, 5000);
        assertTrue(Accounts.hasPin(user, "246801"));
    }

    @Test
    public void resetsAForgottenPinBySms() {
        // without an ID number on file the SMS code comes at once
        user.remove("idNumber");
        Activity pin = AppRun.start(Router.fromPath("/account/pin"));
        AppRun.click(pin, "tv_forget_pin");
        Activity captcha = Accounts.next(pin, "/input/captcha");
        // Waits for the submit_info request so the SMS code has been issued before Accounts.code
        // reads it for this phone number.
        AppRun.waitUntil(() -> server.lastRequest("/v2/account/pin/submit_info") != null, 5000);
        AppRun.type(captcha, "pcv_captcha", Accounts.code(server, "13800000001"));
        Activity setPin = Accounts.next(captcha, "/account/setting/pin");

        typeNewPinTwice(setPin);

        AppRun.waitUntil(setPin::isFinishing, 5000);
        assertTrue(Accounts.hasPin(user, "246801"));
    }

    @Test
    public void aForgottenPinAsksForTheIdNumberOnFileBeforeTheSmsCode() {
        Activity pin = AppRun.start(Router.fromPath("/account/pin"));
        AppRun.click(pin, "tv_forget_pin");
        Activity check = Accounts.next(pin, "/pin/check/identity/number");

        // A number that differs from the one on file brings the mismatch toast and starts no
        // route.
        AppRun.type(check, "et_identity_number", "110105194912310010");
        AppRun.click(check, "tv_next");
        AppRun.waitUntil(() -> "the ID card number does not match the account".equals(AppRun.toast()), 5000);
        assertNull(AppRun.startedRoute(check));
        // Accounts.ID_NUMBER, the number on file, moves the flow on to the SMS code screen, and
        // submit_id carries it in its idNumber field.
        AppRun.type(check, "et_identity_number", Accounts.ID_NUMBER);
        AppRun.click(check, "tv_next");

        Accounts.next(check, "/input/captcha");
        assertEquals(Accounts.ID_NUMBER, server.lastRequest("/v2/account/pin/submit_id").field("idNumber"));
    }

    @Test
    public void aPinGatedJobGetsTheCheckResult() {
        // Started with from 22, the screen finishes after a correct PIN with result code 1002. The
        // verify request sends keepPassed as "true".
        Activity pin = AppRun.start(Router.fromPath("/account/pin").putExtra("from", 22));

        AppRun.type(pin, "pinInputView", Accounts.PIN);

        AppRun.waitUntil(pin::isFinishing, 5000);
        assertEquals(1002, shadowOf(pin).getResultCode());
        assertEquals("true", server.lastRequest("/v2/account/pin/verify").field("keepPassed"));
    }
}
