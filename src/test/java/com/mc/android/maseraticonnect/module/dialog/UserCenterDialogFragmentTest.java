/*
 * Opens the home screen as signed-in user u1 and works its user panel. Each entry must start the
 * screen its route maps to. Logging out must empty the session's user id, send u1 to the
 * access-token endpoint, start the login screen and finish the home screen.
 */
package com.mc.android.maseraticonnect.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;
import stub.backend.Reply;

@RunWith(RobolectricTestRunner.class)
public class UserCenterDialogFragmentTest {

    private final BackendServer server = new BackendServer();
    private Activity home;

    @Before
    public void setUp() {
        server.start();
        AppRun.signIn("u1");
        home = AppRun.start(Router.fromPath("/main"));
        // The car name shows once the home screen has loaded its data, so the panel is opened on a
        // ready screen.
        AppRun.waitUntil(() -> AppRun.text(home, "tv_car_name").equals("My sedan"), 5000);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Opens the panel from the home screen and taps one of its entries. */
    private Intent open(String route, String entry) {
        // The component is taken from the router, so the test follows whatever screen the route is
        // mapped to.
        ComponentName screen = Router.fromPath(route).getComponent();
        AppRun.click(home, "tv_user");
        AppRun.click(home, entry);
        // getNextStartedActivity removes the intent, so each later open in the same test compares
        // only the screen its own tap started.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen, started.getComponent());
        return started;
    }

    @Test
    public void theEntriesOpenTheirScreens() {
        open("/CustomerService", "tvCustomerService");
        open("/vehicle/list", "tvCenterVertical");
        open("/mall/main", "tvBuy");
        open("/language", "tvLanguageSwitch");
        open("/about", "tvAbout");
    }

    @Test
    public void loggingOutEndsTheSessionAndOpensTheLogin() {
        ComponentName login = Router.fromPath("/login").getComponent();
        TXSharedPreferencesUtils.setValue("user_identifier", "u1");
        // A handler for this GET makes the stub answer the logout's token call with ok.
        server.on("GET", "/v2/deepLink/updateAccessToken", (req, store) -> Reply.ok("token"));

        AppRun.click(home, "tv_user");
        AppRun.click(home, "btnLogOut");
        AppRun.click(home, "tv_hint_button_second");

        // The cookie's user id empties when the session ends. The query must carry u1, the value
        // saved as user_identifier.
        AppRun.waitUntil(() -> CookieUtils.getUserIdValue().isEmpty(), 5000);
        assertEquals("u1", server.lastRequest("/v2/deepLink/updateAccessToken").query("userId"));
        assertEquals(login, shadowOf(home).getNextStartedActivity().getComponent());
        assertTrue(home.isFinishing());
    }
}
