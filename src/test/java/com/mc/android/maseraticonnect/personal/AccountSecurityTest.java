/*
 * Robolectric tests of the account page and of the flows started from it, each driven screen by
 * screen with Accounts.next against a BackendServer. setUp signs in one user whose JSON record is
 * the same object the server keeps, so a test can change it before opening a screen and can check
 * it after a flow. Flows that change the phone or the password go through the password check
 * first, and the phone change also checks the stored ID number. Codes are read from the server's
 * store, not typed from known values.
 */
package com.mc.android.maseraticonnect.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
 * The account page and the changes made from it: phone, backup phone, e-mail, password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    private final BackendServer server = new BackendServer();
    /**
     * The signed-in user's record as the server holds it; changes made to it show in the server's
     * answers.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        server.start();
        // Signed in with phone 13800000001.
        user = Accounts.signedIn(server, "u1", "13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private Activity account() {
        Activity account = AppRun.start(Router.fromPath("/personal/account"));
        // The page has loaded once the phone number shows.
        AppRun.waitUntil(() -> AppRun.text(account, "tv_phone").length() > 0, 5000);
        return account;
    }

    /**
     * Types the right password and submits it, then returns the same activity so a call can be
     * chained.
     */
    private Activity checkPassword(Activity checkPass) {
        AppRun.type(checkPass, "et_pass", Accounts.PASSWORD);
        AppRun.click(checkPass, "tv_next");
        return checkPass;
    }

    @Test
    public void showsTheAccountWithMaskedNumbers() {
        // Added to the server's record before the page is opened, so they appear in its first
        // answer.
        user.addProperty("email", "me@example.com");
        user.addProperty("emergencyContactNumber", "13900000009");

        Activity account = account();

        // Only the first three and last four digits are shown: 13800000001 becomes 138****0001.
        assertEquals("138****0001", AppRun.text(account, "tv_phone"));
        assertEquals("me@example.com", AppRun.text(account, "tv_email"));
        assertEquals("139****0009", AppRun.text(account, "tv_contact_phone"));
    }

    @Test
    public void theRightPasswordOpensTheChange() {
        Activity checkPass = AppRun.start(Router.fromPath("/check/pass").putExtra("from", 9));

        checkPassword(checkPass);

        Accounts.next(checkPass, "/reset/pass");
        // The password check finishes itself once it has started the reset screen.
        assertTrue(checkPass.isFinishing());
    }

    @Test
    public void changesThePhoneNumber() {
        account();
        Activity phone = AppRun.start(Router.fromPath("/account/register/phone"));
        // The phone page shows the number in full, not masked.
        assertEquals("13800000001", AppRun.text(phone, "tvContent"));
        AppRun.click(phone, "tvEdit");
        Activity checkPass = checkPassword(Accounts.next(phone, "/check/pass"));
        // the account has an ID number on file: it is checked first
        Activity check = Accounts.next(checkPass, "/check/identity/number");
        AppRun.type(check, "et_identity_number", Accounts.ID_NUMBER);
        AppRun.click(check, "tv_next");
        Activity newPhone = Accounts.next(check, "/input/new/phone");
        // The ID check reached the server with the typed number.
        assertEquals(Accounts.ID_NUMBER, server.lastRequest("/v2/account/change_info/submit_id").field("idNumber"));
        AppRun.type(newPhone, "et_phone", "13800000002");
        AppRun.click(newPhone, "tv_next");
        Activity captcha = Accounts.next(newPhone, "/input/captcha");

        // The code the server sent to the new number.
        AppRun.type(captcha, "pcv_captcha", Accounts.code(server, "13800000002"));

        Activity account = Accounts.next(captcha, "/personal/account");
        // The account page comes back and shows the new number, masked.
        AppRun.waitUntil(() -> AppRun.text(account, "tv_phone").equals("138****0002"), 5000);
        // The server's user records are keyed by phone, so the new number is now a key.
        assertTrue(server.store().obj("account/users").has("13800000002"));
    }

    @Test
    public void setsTheBackupPhone() {
        Activity account = account();
        AppRun.click(account, "ll_spare_phone");
        Activity input = Accounts.next(account, "/input/spare/phone");
        AppRun.type(input, "et_phone", "13700000007");
        AppRun.click(input, "tv_next");
        Activity captcha = Accounts.next(input, "/input/captcha");

        AppRun.type(captcha, "pcv_captcha", Accounts.code(server, "13700000007"));

        // Entering the code returns to the account page, which then shows the backup number
        // masked.
        Activity again = Accounts.next(captcha, "/personal/account");
        AppRun.waitUntil(() -> AppRun.text(again, "tv_spare_phone").equals("137****0007"), 5000);
    }

    @Test
    public void deletesTheBackupPhoneAfterThePassword() {
        // The record has a backup phone before the page loads, so the page offers to delete it.
        user.addProperty("iovBackupPhone", "13700000007");
        account();
        Activity spare = AppRun.start(Router.fromPath("/account/spare/phone"));
        AppRun.click(spare, "tv_delete_phone");
        Activity checkPass = checkPassword(Accounts.next(spare, "/check/pass"));

        // Confirms the deletion in the prompt that appears after the password check.
        AppRun.click(checkPass, "tv_hint_button_second");

        Accounts.next(checkPass, "/personal/account");
        // The server removed the backup phone from the same record object.
        assertFalse(user.has("iovBackupPhone"));
    }

    @Test
    public void setsTheEmailByItsCode() {
        Activity account = account();
        AppRun.click(account, "ll_email");
        Activity email = Accounts.next(account, "/setting/email");
        AppRun.type(email, "et_mail", "new@example.com");
        AppRun.click(email, "tv_next");
        Activity captcha = Accounts.next(email, "/input/captcha");
        // The code screen shows the address the code went to.
        assertEquals("new@example.com", AppRun.text(captcha, "tv_username"));

        AppRun.type(captcha, "pcv_captcha", Accounts.code(server, "new@example.com"));

        Activity again = Accounts.next(captcha, "/personal/account");
        // The e-mail shows once the code is accepted.
        AppRun.waitUntil(() -> AppRun.text(again, "tv_email").equals("new@example.com"), 5000);
    }

    @Test
    public void changesThePasswordForTheNextSignIn() {
        // Opens the password check straight by route with from 9, the way the password change
        // opens it.
        Activity checkPass = checkPassword(AppRun.start(Router.fromPath("/check/pass").putExtra("from", 9)));
        Activity reset = Accounts.next(checkPass, "/reset/pass");
        AppRun.type(reset, "et_pass", "Newpass99");
        AppRun.type(reset, "et_pass2", "Newpass99");

        AppRun.click(reset, "tv_modify");
        // The confirm button appears only after the server has accepted the new password.
        AppRun.waitUntil(() -> AppRun.shows(reset, "tv_hint_button_second"), 5000);
        AppRun.click(reset, "tv_hint_button_second");

        // The stored verifier now matches the new password on the record's salt.
        assertTrue(Accounts.hasPassword(user, "Newpass99"));
        // After the change the app asks for /login, which is checked but not started.
        Accounts.asked(reset, "/login");
    }

    @Test
    public void resetsAForgottenPasswordBySms() {
        Activity account = account();
        AppRun.click(account, "ll_reset_pass");
        Activity checkPass = Accounts.next(account, "/check/pass");
        AppRun.click(checkPass, "tv_forget_pass");
        Activity captcha = Accounts.next(checkPass, "/input/captcha");
        // The code is in the store only after the server has handled the reset request, so the
        // test waits for that request first.
        AppRun.waitUntil(() -> server.lastRequest("/v2/account/reset/submit_phone") != null, 5000);

        // the forgotten-password steps are the account module's: its codes are kept by purpose
        AppRun.type(captcha, "pcv_captcha", server.store().obj("account/sms").get("reset:13800000001").getAsString());
        // A correct code leads to the reset screen.
        Activity reset = Accounts.next(captcha, "/reset/pass");
        AppRun.type(reset, "et_pass", "Newpass99");
        AppRun.type(reset, "et_pass2", "Newpass99");
        AppRun.click(reset, "tv_modify");

        Accounts.next(reset, "/personal/account");
        assertTrue(Accounts.hasPassword(user, "Newpass99"));
    }
}
