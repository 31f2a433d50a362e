/*
 * Drives the PIN check dialog on the behavior home screen against a stub backend. It checks three
 * things: a right PIN reports success and sends an SRP proof, a wrong PIN reports failure and
 * clears the input, and the forgotten-PIN link routes to the ID-number step. setUp seeds the stub
 * account store with the salt and verifier the dialog checks against. showCheck opens the dialog
 * with a listener that writes outcome, and each test polls that field until the dialog has
 * answered.
 */
package com.mc.android.maseraticonnect.behavior.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.behavior.BehaviorRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.SRPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CheckPinDialogTest {

    /**
     * One stub backend per test instance, started in setUp and shut down in tearDown, so each test
     * sees a fresh store and request log.
     */
    private final BackendServer server = new BackendServer();
    /**
     * Stays null until the dialog calls back, which is what the tests wait on, with a 5 second
     * limit.
     */
    private String outcome;
    private CheckPinDialog check;

    @Before
    public void setUp() {
        server.start();
        BehaviorRun.signInWithCar();
        // The account's PIN 246810 as setting it stored it: the bcrypt salt, the group and the SRP verifier.
        String salt = BCrypt.gensalt(4);
        JsonObject user = new JsonObject();
        user.addProperty("userId", "42");
        user.addProperty("pinSalt", salt);
        user.addProperty("pinGroup", "2048");
        user.addProperty("pinVerifier", SRPUtils.encryptData("246810", salt, "2048"));
        // The third test later adds idNumber to this same stored object, so the user entry must
        // exist before any test runs.
        server.store().obj("account/users").add("13800000042", user);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void theRightPinPassesTheCheck() {
        Activity home = showCheck();

        AppRun.type(home, "pinInputView", "246810");
        // The dialog answers only after its verify request returns, so the result arrives
        // asynchronously and has to be waited for.
        AppRun.waitUntil(() -> outcome != null, 5000);

        assertEquals("succeed", outcome);
        // The verify request must carry a field M, the name SRP gives the client's proof.
        assertNotNull(server.lastRequest("/v2/account/pin/verify").field("M"));
    }

    @Test
    public void aWrongPinIsToldAndCanBeTypedAgain() {
        Activity home = showCheck();

        AppRun.type(home, "pinInputView", "135790");
        AppRun.waitUntil(() -> outcome != null, 5000);

        assertEquals("fail", outcome);
        // A wait dialog showed over the check meanwhile, so its views are looked up in it.
        View shown = check.getDialog().getWindow().getDecorView();
        // A wrong PIN shows the hint and empties the input, so the PIN can be typed again in the
        // same dialog.
        assertEquals(View.VISIBLE, shown.findViewById(AppRun.id("tvHint")).getVisibility());
        assertEquals("", ((TextView) shown.findViewById(AppRun.id("pinInputView"))).getText().toString());
    }

    @Test
    public void aForgottenPinAsksForTheIdNumberOnFileFirst() {
        // The ID number goes into the stored user before the dialog opens, so the forgotten-PIN
        // path finds one on file.
        server.store().obj("account/users").getAsJsonObject("13800000042").addProperty("idNumber", "11010519491231002X");
        Activity home = showCheck();

        AppRun.click(home, "tvForget");

        AppRun.waitUntil(() -> AppRun.startedRoute(home) != null, 5000);
        assertEquals("/pin/check/identity/number", AppRun.startedRoute(home));
    }

    private Activity showCheck() {
        Activity home = AppRun.start(Router.fromPath("/behavior/home"));
        // A new dialog on every call, kept in a field so the wrong-PIN test can reach its window
        // afterwards.
        check = new CheckPinDialog();
        check.setOnSucceedListener(new CheckPinDialog.OnSucceedListener() {
            @Override
            public void onSucceed() {
                outcome = "succeed";
            }

            @Override
            public void onFail() {
                outcome = "fail";
            }
        });
        check.show(home.getFragmentManager(), "pin");
        // Runs the queued main-looper work so the dialog is laid out before anything is typed into
        // it.
        AppRun.idle();
        return home;
    }
}
