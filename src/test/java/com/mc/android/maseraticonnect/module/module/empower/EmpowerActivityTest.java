/*
 * Starts the app as another app would, through the welcome screen with a packName extra, while
 * signed in as u1 with a station id saved. The welcome screen then goes on to the authorisation
 * screen. Authorising must request a code from the stub's /oauth/authorize, then start the other
 * app's launcher with that code, the user id and the station id. Cancelling starts the launcher
 * with no code. Either way the authorisation screen finishes.
 */
package com.mc.android.maseraticonnect.module.module.empower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;
import stub.backend.Recorded;

@RunWith(RobolectricTestRunner.class)
public class EmpowerActivityTest {

    /**
     * The launcher that both outcomes start, compared by package and class name.
     */
    private static final ComponentName OTHER_APP = new ComponentName("com.swmaserati.app",
            "com.swmaserati.app.activity.LauncherActivity");

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        AppRun.signIn("u1");
        TXSharedPreferencesUtils.setValue("user_identifier", "u1");
        TXSharedPreferencesUtils.setValue("user_stationID", "station-9");
        TXSharedPreferencesUtils.setBoolean("show_user_protocol", true);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** The app started by the other app (packName), signed in: the welcome screen goes on to /empower. */
    private Activity openFromTheOtherApp() {
        Intent main = new Intent(AppRun.app(), com.mc.android.maseraticonnect.module.module.welcome.WelcomeActivity.class)
                .putExtra("packName", "com.example.empdemp");
        Activity welcome = AppRun.start(main);
        // The welcome screen starts the next one asynchronously, so the test polls with peek and a
        // longer limit of 8000 before following it.
        AppRun.waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 8000);
        Activity empower = AppRun.follow(welcome);
        assertTrue(empower instanceof EmpowerActivity);
        return empower;
    }

    @Test
    public void authorisingHandsTheCodeAndTheUserToTheOtherApp() {
        Activity empower = openFromTheOtherApp();
        AppRun.waitUntil(() -> server.lastRequest("/oauth/authorize") != null, 5000);
        Recorded authorize = server.lastRequest("/oauth/authorize");
        assertEquals("u1", authorize.userId());
        // response_type "code" asks the endpoint for an authorisation code, and the request must
        // carry the signed-in user u1.
        assertEquals("code", authorize.query("response_type"));
        // The waiting dialog closes once the answer is read.
        AppRun.waitUntil(() -> empower.getFragmentManager().findFragmentByTag("ProcessCircleDialog") == null, 5000);

        AppRun.click(empower, "jump_line_ms_cg");

        Intent handed = shadowOf(empower).getNextStartedActivity();
        assertEquals(OTHER_APP, handed.getComponent());
        assertEquals("u1", handed.getStringExtra("userId"));
        assertEquals("station-9", handed.getStringExtra("stationID"));
        // The handed code starts with "code-" and is a key under oauth/codes in the stub's store,
        // so the app passes on the code the server issued.
        assertTrue(handed.getStringExtra("code").startsWith("code-"));
        assertTrue(server.store().has("oauth/codes/" + handed.getStringExtra("code")));
        assertTrue(empower.isFinishing());
    }

    @Test
    public void cancellingOpensTheOtherAppWithNothing() {
        Activity empower = openFromTheOtherApp();

        AppRun.click(empower, "tvClean");

        Intent handed = shadowOf(empower).getNextStartedActivity();
        assertEquals(OTHER_APP, handed.getComponent());
        // getStringExtra returns null for an absent extra, so this checks that no code was handed
        // over at all.
        assertNull(handed.getStringExtra("code"));
        assertTrue(empower.isFinishing());
    }
}
