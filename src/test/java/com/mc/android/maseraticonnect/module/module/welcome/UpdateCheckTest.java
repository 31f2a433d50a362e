/*
 * Robolectric tests of the update check the welcome screen makes on
 * /v2/public_info/get_app_version, with the BackendServer's answer changed per test. The user
 * protocol is marked as agreed before each launch, so the check runs at once. The tests cover the
 * path with no update, which goes to /login after a timer, the Version header the request sends,
 * the dialog chosen by foreUpdateFlag, and a server error, which moves on without waiting for the
 * timer.
 */
package com.mc.android.maseraticonnect.module.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;
import stub.backend.Reply;

/**
 * The welcome screen's update check against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private static final String PATH = "/v2/public_info/get_app_version";

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        // With the protocol already agreed, launch skips the protocol dialog and goes straight to
        // the update check.
        TXSharedPreferencesUtils.setBoolean("show_user_protocol", true);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private void serveUpdate(int flag) {
        // Starts from the server's own data for the path and overrides only the version and the
        // flag, so every other field keeps its usual value.
        JsonObject update = server.data(PATH).getAsJsonObject();
        update.addProperty("versionCode", "9.0.0");
        update.addProperty("foreUpdateFlag", flag);
        server.on("GET", PATH, (req, store) -> Reply.ok(update));
    }

    private static Intent nextStarted(Activity activity) {
        // Peeking keeps the intent queued, so it can be read several times in a wait and then
        // again in an assertion.
        return shadowOf(activity).peekNextStartedActivity();
    }

    @Test
    public void noUpdateGoesOnToSignInAfterTheTimer() {
        Activity welcome = AppRun.launch();

        // Waits up to 6 s because with no update the screen moves on only after a timer runs out.
        AppRun.waitUntil(() -> nextStarted(welcome) != null, 6000);
        assertEquals(Router.fromPath("/login").getComponent(), nextStarted(welcome).getComponent());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void theRequestSaysTheVersionOfTheManifest() throws Exception {
        AppRun.launch();

        AppRun.waitUntil(() -> server.lastRequest(PATH) != null, 5000);
        PackageInfo app = AppRun.app().getPackageManager().getPackageInfo(AppRun.app().getPackageName(), 0);
        // The header joins the manifest's name and code, for example versionName 1.0 and
        // versionCode 3 give "1.0 (3)".
        assertEquals(app.versionName + " (" + app.versionCode + ")", server.lastRequest(PATH).header("Version"));
    }

    @Test
    public void theFlagChoosesTheOptionalOrTheForcedDialog() {
        serveUpdate(1);
        Activity optional = AppRun.launch();
        // Flag 1 shows the dialog tagged "aab", whose isBack argument is true.
        AppRun.waitUntil(() -> optional.getFragmentManager().findFragmentByTag("aab") != null, 5000);
        DialogFragment dialog = (DialogFragment) optional.getFragmentManager().findFragmentByTag("aab");
        assertTrue(dialog.getArguments().getBoolean("isBack"));

        serveUpdate(2);
        Activity forced = AppRun.launch();
        // Flag 2 shows the dialog tagged "a" instead.
        AppRun.waitUntil(() -> forced.getFragmentManager().findFragmentByTag("a") != null, 5000);
        dialog = (DialogFragment) forced.getFragmentManager().findFragmentByTag("a");
        assertFalse(dialog.getArguments().getBoolean("isBack"));
        assertFalse(dialog.isCancelable());
        // The forced dialog cannot be dismissed, and the welcome screen starts no next screen
        // behind it.
        assertNull(nextStarted(forced));
    }

    @Test
    public void aServerErrorGoesOnAtOnce() {
        // The error is sent with HTTP status 500, not only as an error body.
        server.on("GET", PATH, (req, store) -> Reply.error(500, "down").status(500));
        long start = System.currentTimeMillis();

        Activity welcome = AppRun.launch();

        AppRun.waitUntil(() -> nextStarted(welcome) != null, 5000);
        // Going on in under 1.5 s shows that the error skipped the timer the no-update path waits
        // for.
        assertTrue(System.currentTimeMillis() - start < 1500);
    }
}
