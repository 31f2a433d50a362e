/*
 * Robolectric tests of the message centre, message details, in-vehicle messages and
 * remote-operation history, all against a stub backend. setUp starts the server, signs in u1 and
 * serves and caches the car data. Tests read and change the stub's stored notifications for
 * Cars.DIN, both to set up cases and to check deletes and reads. Helpers cover three needs:
 * waiting for list rows, opening a detail screen straight from message JSON, and firing a text
 * link. The last test checks that an answer arriving after the centre is destroyed raises no
 * RxJava error.
 */
package com.mc.android.maseraticonnect.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.personal.modle.message.MessageCenterNotifyResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

import stub.backend.BackendServer;
import stub.backend.Reply;

/**
 * The message centre of the car 200000001 (three messages in the default data), a message and the
 * screens it leads to, in-vehicle messages, the remote-operation history.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        Accounts.signedIn(server, "u1", "13800000001");
        Cars.serve(server);
        Cars.cached();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Scans the store's notification array for Cars.DIN and returns the message whose uuid
     * matches. It returns null when none matches, which the delete checks rely on.
     */
    private JsonObject stored(String uuid) {
        for (com.google.gson.JsonElement m : server.store().obj("personal/notifications").getAsJsonArray(Cars.DIN)) {
            if (uuid.equals(m.getAsJsonObject().get("uuid").getAsString())) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Waits until the adapter holds at least the given number of items and as many child views are
     * laid out, so getChildAt can safely be used on that many rows.
     */
    private static RecyclerView list(Activity activity, int rows) {
        RecyclerView list = (RecyclerView) AppRun.view(activity, "rv_list");
        AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows
                && list.getChildCount() >= rows, 5000);
        return list;
    }

    /**
     * Opens the detail screen directly with from 16, the car DIN and the message parsed by Gson,
     * skipping the centre list.
     */
    private static Activity detail(String message) {
        Intent intent = Router.fromPath("/message/detail").putExtra("from", 16).putExtra("din", Cars.DIN)
                .putExtra("data", new Gson().fromJson(message, MessageCenterNotifyResponse.class));
        return AppRun.start(intent);
    }

    /**
     * Calls onClick on the first ClickableSpan in the text. This throws if the text has no spans.
     * It then idles so the screen the link starts gets recorded.
     */
    private static void clickLink(TextView text) {
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        AppRun.idle();
    }

    @Test
    public void opensAMessageAndMarksItRead() {
        Activity centre = AppRun.start(Router.fromPath("/message/main"));
        RecyclerView list = list(centre, 3);

        // Row 0 is expected to hold m3, the message opened and checked below.
        list.getChildAt(0).findViewById(AppRun.id("rv_item")).performClick();
        Activity detail = Accounts.next(centre, "/message/detail");

        assertEquals("Data running low", AppRun.text(detail, "tv_title"));
        // The stub marks a message read by setting its remind flag to false, and this happens
        // asynchronously after the detail opens.
        AppRun.waitUntil(() -> !stored("m3").get("remind").getAsBoolean(), 5000);
        AppRun.click(detail, "tv_content");
        // The from value 16 given to the detail screen is passed on to the mall screen.
        assertEquals(16, Accounts.asked(detail, "/mall/main").getIntExtra("from", 0));
    }

    @Test
    public void aCarWithoutMessagesShowsTheEmptyListWithoutLoadMore() {
        // Replaces the car's messages with an empty array, so the centre gets no rows and shows
        // ll_empty.
        server.store().obj("personal/notifications").add(Cars.DIN, new JsonArray());
        Activity centre = AppRun.start(Router.fromPath("/message/main"));

        AppRun.waitUntil(() -> AppRun.view(centre, "ll_empty").getVisibility() == View.VISIBLE, 5000);
        assertEquals(0, ((RecyclerView) AppRun.view(centre, "rv_list")).getAdapter().getItemCount());
    }

    @Test
    public void deletesAMessageBySwipingIt() {
        Activity centre = AppRun.start(Router.fromPath("/message/main"));
        RecyclerView list = list(centre, 3);

        AppRun.swipe(centre, "rv_list", 0);

        AppRun.waitUntil(() -> stored("m3") == null && list.getAdapter().getItemCount() == 2, 5000);
        // The delete request names the message in its uuid header.
        assertEquals("m3", server.lastRequest("/v1/tsp/notification-center/notification").header("uuid"));
    }

    @Test
    public void olderMessagesStillPageInAfterADelete() {
        JsonArray messages = server.store().obj("personal/notifications").getAsJsonArray(Cars.DIN);
        // Adds eight copies of the third message, each older than the last. For example, old0 is
        // 1000 less than it and old7 is 8000 less, which gives 11 messages in all.
        for (int i = 0; i < 8; i++) {
            JsonObject older = messages.get(2).getAsJsonObject().deepCopy();
            older.addProperty("uuid", "old" + i);
            older.addProperty("timestamp", older.get("timestamp").getAsLong() - 1000 * (i + 1));
            messages.add(older);
        }
        Activity centre = AppRun.start(Router.fromPath("/message/main"));
        RecyclerView list = list(centre, 3);
        // The first page holds ten messages, so the eleventh is left for load-more.
        AppRun.waitUntil(() -> loaded(list) == 10, 5000);
        // Position 10 is the load-more row; scrolling lays it out so tv_load_more can be clicked.
        list.scrollToPosition(10);
        AppRun.idle();
        AppRun.click(centre, "tv_load_more");
        AppRun.waitUntil(() -> loaded(list) == 11, 5000);
        list.scrollToPosition(0);
        AppRun.idle();

        // Deletes the newest message, m3, after the second page has been loaded.
        AppRun.swipe(centre, "rv_list", 0);

        // the newest ten again, and the load-more row below them
        AppRun.waitUntil(() -> stored("m3") == null && loaded(list) == 10, 5000);
        // The item count includes the load-more row, while loaded() counts messages only.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /**
     * Counts only the adapter's data, excluding header and footer rows that getItemCount includes.
     */
    private static int loaded(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void aHealthAlertLeadsToTheCarCondition() {
        // The condition endpoint answers with an empty object, which is enough for the alert
        // screen to build its link.
        server.on("GET", "/v1/tsp/sqdf/new_vehicle_condition", (req, store) -> Reply.ok(new JsonObject()));
        Activity detail = detail("{\"uuid\":\"m9\",\"type\":\"VHA\",\"title\":\"Tyre pressure low\",\"timestamp\":1,"
                + "\"data\":{\"alarmLevel\":2,\"fieldName\":\"Tyres\",\"address\":\"Main St 1\"}}");
        TextView condition = (TextView) AppRun.view(detail, "tv_hva_condition");
        // The condition text becomes a Spanned only once its link is set, so clickLink waits for
        // that.
        AppRun.waitUntil(() -> condition.getText() instanceof Spanned, 5000);

        clickLink(condition);

        assertEquals(Cars.DIN, Accounts.asked(detail, "/condition/main").getStringExtra("din"));
    }

    @Test
    public void aRemoteStartFailureLinksToItsHelp() {
        // RO message data carries its own Chinese and English titles. The screen shows the Chinese
        // one in the app's default language.
        Activity detail = detail("{\"uuid\":\"m8\",\"type\":\"RO\",\"timestamp\":1,\"data\":{\"title\":\"启动失败\","
                + "\"titleEn\":\"Start failed\",\"command\":\"engine\",\"state\":\"STARTED\",\"status\":\"REMST_ERR_LOW_FUEL\"}}");
        assertEquals("启动失败", AppRun.text(detail, "tv_title"));

        clickLink((TextView) AppRun.view(detail, "tv_ro_help"));

        // The help link opens the protocol screen with type 1.
        assertEquals(1, Accounts.asked(detail, "/register/protocol").getIntExtra("type", 0));
    }

    @Test
    public void anInVehicleMessageCallsItsNumber() {
        Intent intent = Router.fromPath("/message/ivm").putExtra("din", Cars.DIN).putExtra("data", new Gson().fromJson(
                "{\"uuid\":\"m7\",\"type\":\"IVM\",\"timestamp\":1,\"data\":{\"messageChTitle\":\"保养提醒\","
                        + "\"messageChContent\":\"请预约保养\",\"messageChButtonA\":\"预约\",\"messageChButtonATel\":\"400-000-0006\","
                        + "\"messageChButtonB\":\"取消\",\"messageChButtonBTel\":\"\"}}", MessageCenterNotifyResponse.class));
        Activity ivm = AppRun.start(intent);
        assertEquals("保养提醒", AppRun.text(ivm, "ivm_title"));

        // Choosing button A copies its number into tv_phone_number before the call is confirmed.
        AppRun.click(ivm, "bt_call_2_1");
        assertEquals("400-000-0006", AppRun.text(ivm, "tv_phone_number"));
        AppRun.click(ivm, "bt_call");

        // The dial intent carries a tel: URI built from the chosen number.
        assertEquals("tel:400-000-0006", shadowOf(ivm).getNextStartedActivity().getDataString());
        // The read report is sent asynchronously, so the test waits until the stub has recorded it
        // before checking its uuid header.
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/notification-center/notification/read") != null, 5000);
        assertEquals("m7", server.lastRequest("/v1/tsp/notification-center/notification/read").header("uuid"));
    }

    @Test
    public void listsTheRemoteOperationsOfACar() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        Activity remote = AppRun.start(Router.fromPath("/remote/list").putExtra("din", Cars.DIN));
        RecyclerView list = list(remote, 3);

        assertEquals("Door lock",
                ((TextView) list.getChildAt(0).findViewById(AppRun.id("tv_title"))).getText().toString());
        assertEquals(Cars.DIN, server.lastRequest("/v1/tsp/ro/operation/list").header("din"));
        // The list request must carry a page size, though its value is not checked.
        assertFalse(server.lastRequest("/v1/tsp/ro/operation/list").query("pageSize").isEmpty());
    }

    /** The centre closes while its car list is on the way: the late answer reaches no one. */
    @Test
    public void anAnswerAfterTheCentreClosedIsDropped() {
        // The latch holds back the stub's car-status answer until the screen has been destroyed.
        CountDownLatch closed = new CountDownLatch(1);
        server.on("POST", "/v2/iam_gateway/car_management/get_all_car_status", (req, store) -> {
            closed.await(5, TimeUnit.SECONDS);
            return Reply.ok(new JsonObject());
        });
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava cannot deliver go to this handler, where they are collected instead
        // of being thrown.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // Runs the centre's whole lifecycle through destroy while its request is still waiting
            // on the latch.
            AppRun.build(Router.fromPath("/message/main")).setup().pause().stop().destroy();
            closed.countDown();
            // Releases the held answer and lets it reach the now-destroyed screen.
            AppRun.settleAnswers();
        } finally {
            // Restores the default handler so later tests are not affected by this one.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(Collections.emptyList(), errors);
    }
}
