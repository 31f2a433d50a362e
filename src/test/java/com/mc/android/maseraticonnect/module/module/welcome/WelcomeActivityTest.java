/*
 * Robolectric tests of the user-protocol dialog on the welcome screen. The show_user_protocol
 * preference decides whether the dialog appears: agreeing stores it, and only then does the update
 * request go to the server. Disagreeing finishes the screen. A BackendServer is running so that
 * the calls made after agreeing can be seen.
 */
package com.mc.android.maseraticonnect.module.module.welcome;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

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
    public void firstLaunchAsksForTheProtocolAndAgreeStoresIt() {
        Activity welcome = AppRun.launch();
        // The first launch has no stored agreement, so the protocol dialog is the latest one
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // tv_right is the agree button.
        AppRun.click(welcome, "tv_right");

        assertFalse(dialog.isShowing());
        assertTrue(TXSharedPreferencesUtils.getBoolean("show_user_protocol"));
        // Agreeing also starts the update check, which shows up as a request on the server.
        AppRun.waitUntil(() -> server.lastRequest("/v2/public_info/get_app_version") != null, 5000);
    }

    @Test
    public void laterLaunchSkipsTheProtocol() {
        TXSharedPreferencesUtils.setBoolean("show_user_protocol", true);

        AppRun.launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog returns null when no dialog was ever shown; either null or a hidden
        // dialog passes.
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void disagreeClosesTheApp() {
        Activity welcome = AppRun.launch();

        // tv_left is the disagree button.
        AppRun.click(welcome, "tv_left");

        assertTrue(welcome.isFinishing());
    }
}
