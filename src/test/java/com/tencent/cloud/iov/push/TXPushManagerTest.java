/*
 * Robolectric tests drive the app against a local BackendServer that is started before and shut
 * down after every test. Each test first stores a sign-in as an earlier run would leave it in
 * shared preferences, then restarts the app through AppRun so that startup reads it. The tests
 * check four things: fetching an IM signature when none is stored, binding each maker's push token
 * to IM, opening the message screen from a vivo notification, and ending on the login screen after
 * a password-change push. storeSignIn must run before AppRun.restart, and deliver only works once
 * IM is signed in.
 */
package com.tencent.cloud.iov.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.account.activity.LoginActivity;
import com.mc.android.maseraticonnect.account.service.LoginManager;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import stub.backend.BackendServer;
import stub.backend.Recorded;

@RunWith(RobolectricTestRunner.class)
public class TXPushManagerTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        // start sets the iov.server system property to the local URL, so the app started later in
        // the test talks to this server; shutdown clears the property again.
        server.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void aStoredSignInWithoutSignatureGetsOneFromTheServer() {
        // The empty signature leaves the app with an identity but no IM signature, so the test
        // expects it to ask get_usersig and then sign in to IM as u100.
        storeSignIn("u100", "");
        AppRun.restart();

        AppRun.waitUntil(() -> "u100".equals(V2TIMManager.getInstance().getLoginUser()), 8000);
        // lastRequest gives null when the path was never called, so the assertNotNull below fails
        // if the app signed in without asking the server.
        Recorded request = server.lastRequest("/v2/account/im/get_usersig");
        assertNotNull(request);
        assertEquals("u100", request.userId());
    }

    @Test
    public void onEachMakersPhoneTheVendorPushTokenIsBoundToIm() {
        // Each row pairs a manufacturer with the business ID GetHostUtils gives for that vendor.
        // The ID is an Integer, which is widened to long when compared with getBusinessID.
        Object[][] phones = {{"huawei", GetHostUtils.getHuaWeiID()}, {"meizu", GetHostUtils.getMeiZuID()},
                {"vivo", GetHostUtils.getVivoID()}, {"oppo", GetHostUtils.getOppoID()}};
        for (Object[] phone : phones) {
            String maker = (String) phone[0];
            ShadowBuild.setManufacturer(maker);
            // The token is cleared on each pass so that one stored for the previous maker cannot
            // satisfy the token assertion below.
            TXSharedPreferencesUtils.remove("push_token_key");
            storeSignIn("u100", "sig100");
            AppRun.restart();

            // The push config stays null until the app has registered one after the restart.
            AppRun.waitUntil(() -> V2TIMManager.getOfflinePushManager().getOfflinePushConfig() != null, 4000);
            V2TIMOfflinePushConfig config = V2TIMManager.getOfflinePushManager().getOfflinePushConfig();
            assertEquals(maker, ((Integer) phone[1]).longValue(), config.getBusinessID());
            assertEquals(maker, TXSharedPreferencesUtils.getValue("push_token_key"), config.getToken());
        }
    }

    @Test
    public void aTappedVivoNotificationOpensTheMessageScreen() {
        ShadowBuild.setManufacturer("vivo");
        storeSignIn("u100", "sig100");
        AppRun.restart();

        // setPackage limits the broadcast to this app's receivers. The content is the JSON payload
        // a vivo notification would carry.
        AppRun.app().sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE)
                .setPackage(AppRun.app().getPackageName())
                .putExtra(OpenClientPushMessageReceiver.EXTRA_CONTENT,
                        "{\"title\":\"T\",\"text\":\"Alarm\",\"data\":{\"type\":3,\"vin\":\"VIN1\"}}"));
        AppRun.idle();

        // nextStarted must name the activity that Router maps to /message/main.
        assertEquals(Router.fromPath("/message/main").getComponent().getClassName(), AppRun.nextStarted());
    }

    @Test
    public void aPasswordChangePushEndsOnLoginSignedOutOfIm() {
        storeSignIn("u100", "sig100");
        AppRun.restart();
        // The screen is kept so that the hint text and the button of the dialog it shows can be
        // read and clicked.
        Activity screen = AppRun.start(Router.fromPath("/account/remove"));

        deliver("{\"title\":\"T\",\"text\":\"Password changed\",\"type\":6,"
                + "\"data\":{\"type\":6,\"type6Data\":{\"logoutReason\":1}}}");
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 4000);
        // The dialog's hint begins with a fixed sentence followed by the time, so only the prefix
        // is compared.
        assertTrue(AppRun.text(screen, "tv_hint_content").startsWith("Your password was changed at "));
        // After the click the app must start LoginActivity, drop its own login and sign out of IM,
        // which the three assertions check.
        AppRun.click(screen, "tv_hint_button_first");

        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted());
        assertFalse(LoginManager.getInstance().isLogin());
        assertNull(V2TIMManager.getInstance().getLoginUser());
    }

    /** What a sign-in stored on an earlier run: the session cookie, the language and the IM sign-in. */
    public static void storeSignIn(String userId, String userSig) {
        AppRun.signIn(userId);
        // These keys and values are the ones the app reads on startup to treat the user as signed
        // in.
        TXSharedPreferencesUtils.setBoolean("login_status", true);
        TXSharedPreferencesUtils.setValue("language", "en");
        Map<String, String> im = new HashMap<>();
        im.put("lite_im_identifier", userId);
        im.put("lite_im_user_sig", userSig);
        im.put("lite_im_app_id", "1400000001");
        im.put("accType", "1");
        TXSharedPreferencesUtils.setMap("lite_im_login_info", im);
    }

    /** The IM server delivers a custom message whose offline push ext is the app's payload. */
    public static void deliver(String ext) {
        // The same bytes serve both as the custom element's payload and as the offline push ext.
        byte[] bytes = ext.getBytes(StandardCharsets.UTF_8);
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        info.setExt(bytes);
        // receiveMessage returning false is taken to mean that no user is signed in to IM.
        if (!V2TIMManager.getInstance().receiveMessage(new V2TIMMessage("admin", null,
                V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, bytes, info))) {
            throw new AssertionError("not signed in to IM");
        }
        // idle lets queued work triggered by the message run before the caller asserts.
        AppRun.idle();
    }
}
