/*
 * Checks how the app handles each kind of delivered push payload. With no screen open, a payload
 * must post exactly one notification: its text is the payload's "text", and its tap intent, when
 * there is one, starts the routed screen with the expected extra. With a screen open, the same
 * payloads must instead show a toast, post a sticky charge-refresh event or offer a route plan.
 * Every payload goes through TXPushManagerTest.deliver after setUp has stored a sign-in and a
 * one-car vehicle list, which ties VIN1 to DIN1 and "My car".
 */
package com.mc.android.maseraticonnect.module.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.push.TXPushManagerTest;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarMessagePushServiceTest {

    private static final String REMOTE_CONTROL = push(1, "{\"type\":1,\"vin\":\"VIN1\",\"type1data\":{\"status\":\"SUCCESS\"}}");
    private static final String CHARGE_START = push(3, "{\"type\":3,\"vin\":\"VIN1\",\"type3data\":{\"eventTrigger\":\"CHARGE_START\"}}");
    private static final String IN_CAR_MESSAGE = push(99, "{\"type\":99}");
    /**
     * The data here is a JSON string that holds an escaped array rather than a nested object, so
     * this payload is written out by hand instead of through push.
     */
    private static final String LAST_KILOMETRE = "{\"title\":\"T\",\"text\":\"Last km\",\"type\":18,"
            + "\"data\":\"[{\\\"latitude\\\":39.9,\\\"longitude\\\":116.3,\\\"name\\\":\\\"Home\\\"}]\"}";

    /** Each kind of push the push manager tells apart; the route its notification opens and an extra it sets. */
    private static final String[][] KINDS = {
            {REMOTE_CONTROL, "/message/main", "messageType", "1"},
            {push(3, "{\"type\":3,\"vin\":\"VIN1\"}"), "/message/main", null, null},
            {CHARGE_START, "/message/main", null, null},
            {push(5, "{\"type\":5,\"vin\":\"VIN1\",\"type5data\":{\"availableStatus\":2}}"), "/vehicle/detail", "din", "DIN1"},
            {push(5, "{\"type\":5,\"vin\":\"VIN1\",\"type5data\":{\"availableStatus\":5}}"), null, null, null},
            {push(7, "{\"type\":7,\"vin\":\"VIN1\"}"), null, null, null},
            {IN_CAR_MESSAGE, "/message/main", null, null},
            {"{\"title\":\"T\",\"text\":\"Common\",\"type\":0,\"data\":\"\",\"clickAction\":{\"type\":1}}", null, null, null},
            {LAST_KILOMETRE, "/map/ev", "LastKilometer", "18"},
    };

    @Before
    public void setUp() {
        // Sign-in and the vehicle list are stored before AppRun.restart. The list maps VIN1 to
        // DIN1 and the nickname "My car", which the type 5 row's "din" extra and the final
        // nickname assertion depend on.
        TXPushManagerTest.storeSignIn("u100", "sig100");
        TXSharedPreferencesUtils.setValue("VehicleListResponse",
                "{\"carList\":[{\"vin\":\"VIN1\",\"din\":\"DIN1\",\"carNick\":\"My car\"}]}");
        AppRun.restart();
    }

    @Test
    public void inTheBackgroundEachKindOfPushPostsANotificationThatOpensItsScreen() throws Exception {
        // Notifications are compared per kind: take a snapshot, deliver, then remove everything
        // that was already posted. Each kind must add exactly one, whatever earlier kinds left
        // behind.
        for (String[] kind : KINDS) {
            List<Notification> before = notifications();
            TXPushManagerTest.deliver(kind[0]);
            List<Notification> posted = notifications();
            posted.removeAll(before);
            // The payload is the assertion message, so a failure names the kind that broke.
            assertEquals(kind[0], 1, posted.size());
            Notification notification = posted.get(0);
            // The expected text is read back from the payload itself, for example "Type 5" for
            // both availableStatus rows and "Last km" for LAST_KILOMETRE.
            assertEquals(kind[0], new JSONObject(kind[0]).getString("text"),
                    notification.extras.getString(Notification.EXTRA_TEXT));
            // A null route means the notification must carry no content intent at all. This holds
            // for availableStatus 5, type 7 and the common push with a clickAction.
            if (kind[1] == null) {
                assertNull(kind[0], notification.contentIntent);
                continue;
            }
            // Sending the PendingIntent records the started activity on the application's shadow,
            // where peek reads it without taking it off the queue.
            notification.contentIntent.send();
            Intent opened = shadowOf(AppRun.app()).peekNextStartedActivity();
            // Only the class name of the routed component is compared, so the package in the
            // router's component does not matter.
            assertEquals(kind[0], Router.fromPath(kind[1]).getComponent().getClassName(), AppRun.nextStarted());
            if (kind[2] != null) {
                // Extras are compared through String.valueOf, so a numeric extra and a string
                // extra both match; "LastKilometer" must print as "18".
                assertEquals(kind[0], kind[3], String.valueOf(opened.getExtras().get(kind[2])));
            }
        }
        // Checked after the loop: channel "1" must exist once the notifications have been posted.
        assertNotNull(manager().getNotificationChannel("1"));
        // The message screen reads the car of a car's message from what the tap stored.
        assertEquals("My car", TXSharedPreferencesUtils.getValue("messageNickname"));
    }

    @Test
    public void onAnOpenScreenACarPushShowsItsTextThereInsteadOfANotification() {
        // Opening the login screen first makes the later pushes arrive while a screen is showing.
        AppRun.start(Router.fromPath("/login"));
        TXPushManagerTest.deliver(REMOTE_CONTROL);

        // The toast may appear only after some delay, so the test polls for up to 4000 ms before
        // reading it.
        AppRun.waitUntil(() -> ShadowToast.getLatestToast() != null, 4000);
        // "Type 1" is the text that push built for a type 1 payload. No notification may be posted
        // in its place.
        assertEquals("Type 1", toastText("tv_text_info"));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void onAnOpenScreenAChargePushRefreshesTheChargeScreensAndShowsTheNewState() {
        AppRun.start(Router.fromPath("/login"));
        TXPushManagerTest.deliver(CHARGE_START);

        // The refresh is read as a sticky String event, so charge screens opened after the push
        // still receive it.
        assertEquals("REFRESH_CHARGE", EventBus.getDefault().getStickyEvent(String.class));
        assertEquals("Charge Start", toastText("tvToastTitle"));
    }

    @Test
    public void onAnOpenScreenAnInCarMessageSaysWhereToReadIt() {
        AppRun.start(Router.fromPath("/login"));
        TXPushManagerTest.deliver(IN_CAR_MESSAGE);

        // The message quotes the push title "T" in curly quotes.
        assertTrue(toastText("tvContent").contains("“T”"));
    }

    @Test
    public void onAnOpenScreenTheLastKilometreOffersTheRouteThere() {
        Activity screen = AppRun.start(Router.fromPath("/login"));
        TXPushManagerTest.deliver(LAST_KILOMETRE);

        // The second hint button on the shown prompt must start route planning from the login
        // screen.
        AppRun.click(screen, "tv_hint_button_second");

        Intent plan = shadowOf(screen).getNextStartedActivity();
        assertEquals(Router.fromPath("/map/route/plan").getComponent(), plan.getComponent());
        // route_type must be 1, and a serializable destination must be set, presumably from the
        // payload's "Home" location.
        assertEquals(1, plan.getIntExtra("route_type", 0));
        assertNotNull(plan.getSerializableExtra("destination_location"));
    }

    /**
     * The data argument is spliced in raw, so it must already be valid JSON. The text is always
     * "Type " followed by the type number.
     */
    private static String push(int type, String data) {
        return "{\"title\":\"T\",\"text\":\"Type " + type + "\",\"type\":" + type + ",\"data\":" + data + "}";
    }

    private static String toastText(String idName) {
        // Reads the latest toast's custom view; this fails with a NullPointerException if no toast
        // was shown or the id is absent.
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(AppRun.id(idName))).getText().toString();
    }

    private static NotificationManager manager() {
        return (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<Notification> notifications() {
        // The shadow's list is copied so the removeAll in the first test changes only the copy.
        return new ArrayList<>(shadowOf(manager()).getAllNotifications());
    }
}
