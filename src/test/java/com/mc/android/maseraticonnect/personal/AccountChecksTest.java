/*
 * Robolectric tests of the account screens' refusals, each run with a user signed in by
 * Accounts.signedIn on a BackendServer. Each test opens one screen by route with its from extra,
 * types a bad value, and checks a refusal: an English toast text, a disabled next button with a
 * visible prompt, or no next route started. None of them lets the wrong value reach the following
 * step or the server.
 */
package com.mc.android.maseraticonnect.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/**
 * What the account screens refuse: a wrong password or PIN, a malformed phone or e-mail, a code
 * that does not match.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountChecksTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        server.start();
        // The user's password is Accounts.PASSWORD and the PIN is Accounts.PIN, so any other value
        // typed below is wrong.
        Accounts.signedIn(server, "u1", "13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void aWrongPasswordGoesNoFurther() {
        // The from extra tells the password check which flow it belongs to; 9 is the same value
        // the password-change test uses.
        Activity checkPass = AppRun.start(Router.fromPath("/check/pass").putExtra("from", 9));

        AppRun.type(checkPass, "et_pass", "Wrong1234");
        AppRun.click(checkPass, "tv_next");

        AppRun.waitUntil(() -> "wrong password".equals(AppRun.toast()), 5000);
        // startedRoute is null, so no next screen was asked for.
        assertNull(AppRun.startedRoute(checkPass));
    }

    @Test
    public void aWrongPinIsRefused() {
        Activity pin = AppRun.start(Router.fromPath("/account/pin").putExtra("from", 22));

        // Six digits make a complete PIN, so typing them alone sends it for checking.
        AppRun.type(pin, "pinInputView", "000000");

        AppRun.waitUntil(() -> "wrong PIN".equals(AppRun.toast()), 5000);
        // A wrong PIN leaves the PIN screen open.
        assertFalse(pin.isFinishing());
    }

    @Test
    public void aNewPinMustBeTypedTheSameTwice() {
        Activity setPin = AppRun.start(Router.fromPath("/account/setting/pin").putExtra("from", 11));

        AppRun.type(setPin, "pinInputView", "246801");
        // The second entry is the confirmation and differs only in its last digit.
        AppRun.type(setPin, "pinInputView", "246802");

        assertEquals("The two PINs do not match", AppRun.toast());
        // The mismatch is caught in the app, so the PIN parameters are never requested from the
        // server.
        assertNull(server.lastRequest("/v2/account/pin/get_set_params"));
    }

    @Test
    public void aMalformedPhoneCannotBeSent() {
        Activity newPhone = AppRun.start(Router.fromPath("/input/new/phone"));

        // Eleven digits but starting with 2; the numbers accepted in the other account tests start
        // with 1.
        AppRun.type(newPhone, "et_phone", "23800000002");

        // The next button stays disabled and the prompt shows as soon as the text is typed, with
        // no click needed.
        assertFalse(AppRun.view(newPhone, "tv_next").isEnabled());
        assertEquals(View.VISIBLE, AppRun.view(newPhone, "tv_prompt").getVisibility());
    }

    @Test
    public void aMalformedEmailCannotBeSent() {
        Activity email = AppRun.start(Router.fromPath("/setting/email").putExtra("from", 2));

        // The address has no dot after the @, so it is refused.
        AppRun.type(email, "et_mail", "me@example");

        assertFalse(AppRun.view(email, "tv_next").isEnabled());
        assertEquals(View.VISIBLE, AppRun.view(email, "tv_prompt").getVisibility());
    }

    @Test
    public void aCodeThatDoesNotMatchIsRefused() {
        Activity input = AppRun.start(Router.fromPath("/input/spare/phone").putExtra("from", 4));
        AppRun.type(input, "et_phone", "13700000007");
        AppRun.click(input, "tv_next");
        Activity captcha = Accounts.next(input, "/input/captcha");
        // Picks whichever of two fixed codes differs from the one the server sent, so the typed
        // code can never match by chance.
        String wrong = Accounts.code(server, "13700000007").equals("111111") ? "222222" : "111111";

        AppRun.type(captcha, "pcv_captcha", wrong);

        AppRun.waitUntil(() -> AppRun.view(captcha, "tvError").getVisibility() == View.VISIBLE, 5000);
        assertEquals("the code does not match", AppRun.toast());
        // The error state shows and no next screen is asked for.
        assertNull(AppRun.startedRoute(captcha));
    }
}
