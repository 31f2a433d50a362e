/*
 * Exercises the personal settings screens under Robolectric against an in-process BackendServer,
 * each test signed in as u1. It covers the emergency contact, switching language, the about screen
 * and what it opens, push status, customer-service calls and feedback. A screen is reached either
 * by starting its router path or by starting the intent its parent asked for. Assertions read view
 * texts, started intents, the user JSON, shared preferences, or the server's store and last
 * requests.
 */
package com.mc.android.maseraticonnect.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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
 * Emergency contact, language, about, map data, push settings, customer service, feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final BackendServer server = new BackendServer();
    /**
     * The signed-in user's JSON, from which the language test reads iovLocal after each switch.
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

    @Test
    public void setsTheEmergencyContactForLaterReads() {
        Activity account = AppRun.start(Router.fromPath("/personal/account"));
        // Waits until the account screen shows the phone number before opening the contact editor.
        AppRun.waitUntil(() -> AppRun.text(account, "tv_phone").length() > 0, 5000);
        AppRun.click(account, "ll_contact_name");
        Activity contact = Accounts.next(account, "/emergency/contact");

        AppRun.type(contact, "et_contact_name", "ZhangSan");
        AppRun.click(contact, "tv_save");

        AppRun.waitUntil(contact::isFinishing, 5000);
        // A second account screen shows ZhangSan, so the name saved by the editor is read back.
        Activity again = AppRun.start(Router.fromPath("/personal/account"));
        AppRun.waitUntil(() -> AppRun.text(again, "tv_contact_name").equals("ZhangSan"), 5000);
    }

    @Test
    public void changesTheLanguageAndRestartsHomeInIt() {
        Activity language = AppRun.start(Router.fromPath("/language"));
        AppRun.click(language, "clChinese");
        // Picking Chinese asks for /main, and starting that intent gives the home screen in the
        // chosen language.
        Activity home = AppRun.start(Accounts.asked(language, "/main"));
        assertEquals("zh_CN", user.get("iovLocal").getAsString());
        assertEquals("远程控制", AppRun.text(home, "tv_entry_remote"));
        // The tab appears later than the entry labels, so it must be shown before its text is
        // compared.
        AppRun.waitUntil(() -> AppRun.shows(home, "tv_tab") && "车门".equals(AppRun.text(home, "tv_tab")), 5000);

        Activity again = AppRun.start(Router.fromPath("/language"));
        AppRun.click(again, "clEnglish");
        Activity english = AppRun.start(Accounts.asked(again, "/main"));

        assertEquals("en_US", user.get("iovLocal").getAsString());
        // Choosing English also stores en under language in the shared preferences.
        assertEquals("en", TXSharedPreferencesUtils.getValue("language"));
        assertEquals("Remote control", AppRun.text(english, "tv_entry_remote"));
        // the car's tabs, saved in Chinese, read English now
        AppRun.waitUntil(() -> AppRun.shows(english, "tv_tab") && "Doors".equals(AppRun.text(english, "tv_tab")), 5000);
    }

    @Test
    public void aboutChecksForUpdatesAndOpensTheDocuments() {
        // Builds each document's cosUrl from the request's contentId query. The url asserted below
        // therefore shows which contentId the agreement tap sent.
        server.on("GET", "/v2/iam_gateway/text_configuration", (req, store) -> {
            JsonObject doc = new JsonObject();
            doc.addProperty("cosUrl", "https://docs.example/" + req.query("contentId"));
            return Reply.ok(doc);
        });
        Activity about = AppRun.start(Router.fromPath("/about"));
        assertEquals("V 1.0.0", AppRun.text(about, "tvVersion"));

        AppRun.click(about, "llVersion");
        // The version tap checks for updates, and the toast is the Chinese up-to-date text, since
        // the app starts in Chinese.
        AppRun.waitUntil(() -> "您当前已是最新版本".equals(AppRun.toast()), 5000);
        AppRun.click(about, "tv_agreement");

        Intent doc = Accounts.asked(about, "/register/protocol");
        assertEquals("https://docs.example/FCA_MASERATI-USER_AGREEMENT-20220819-2", doc.getStringExtra("url"));
        AppRun.click(about, "icp_lv");
        // This link is read from the next started activity, not from a router request.
        assertEquals("https://beian.miit.gov.cn", shadowOf(about).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void showsTheMapDataInformation() {
        Activity about = AppRun.start(Router.fromPath("/about"));
        AppRun.click(about, "tvMap_info");

        Activity mapInfo = Accounts.next(about, "/mapinfo");

        // The review number arrives after loading, so the test waits until tv_review_num contains
        // it.
        AppRun.waitUntil(() -> AppRun.text(mapInfo, "tv_review_num").contains("GS(2024)0000"), 5000);
    }

    @Test
    public void pushSettingsShowTheSystemSwitch() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        Activity about = AppRun.start(Router.fromPath("/about"));
        AppRun.click(about, "tvPushSet");
        Activity push = Accounts.next(about, "/pushset");
        assertEquals("Notifications are on", AppRun.text(push, "tv_push_status"));

        // Notifications are switched off in the shadow NotificationManager, and a new push screen
        // is started to read the changed status.
        shadowOf(push.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Activity off = AppRun.start(Router.fromPath("/pushset"));

        assertEquals("Notifications are off", AppRun.text(off, "tv_push_status"));
    }

    @Test
    public void customerServiceCallsTheLineChosen() {
        Activity service = AppRun.start(Router.fromPath("/CustomerService"));
        RecyclerView list = (RecyclerView) AppRun.view(service, "rvList");
        // Three service lines are listed, and row 0 is the one whose number the content screen
        // shows.
        AppRun.waitUntil(() -> list.getChildCount() == 3, 5000);

        list.getChildAt(0).performClick();
        Activity content = Accounts.next(service, "/CustomerService/Content");
        assertEquals("400-000-0001", AppRun.text(content, "tvNumber"));
        // flCall brings up a prompt whose second button dials.
        AppRun.click(content, "flCall");
        AppRun.click(content, "tv_hint_button_second");

        Intent dial = shadowOf(content).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than calling at once.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0001", dial.getDataString());
    }

    @Test
    public void sendsFeedbackWithTheTypePicked() {
        Activity feedback = AppRun.start(Router.fromPath("/feedback"));
        // the type picker is built from the answer
        AppRun.waitUntil(() -> server.lastRequest("/v2/iam_gateway/feedback/get_question_type") != null, 5000);
        // Lets the awaited answers reach the screen so the type picker has its options.
        AppRun.settleAnswers();

        AppRun.click(feedback, "tvType");
        // Confirming the picker without moving it picks the first type: App problem on screen,
        // sent as type "1".
        AppRun.click(feedback, "tv_complete");
        AppRun.type(feedback, "et_describe", "The map does not load at all.");
        AppRun.click(feedback, "tv_commit");

        AppRun.waitUntil(feedback::isFinishing, 5000);
        assertEquals("App problem", AppRun.text(feedback, "tvType"));
        assertEquals("1", server.lastRequest("/v2/iam_gateway/feedback/upload").field("type"));
        // Exactly one feedback entry is in the store after the upload.
        assertTrue(server.store().obj("personal/feedback").size() == 1);
    }
}
