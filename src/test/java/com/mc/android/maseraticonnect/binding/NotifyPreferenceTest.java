/*
 * Opens the notification preference screen for one bound car and reads each channel's switch from
 * the right-hand compound drawable of its TextView. The test turns one app channel off through the
 * confirmation dialog. It then checks what the stub stored under the car's DIN and that the switch
 * icon follows.
 */
package com.mc.android.maseraticonnect.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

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
 * The notification channels of a car (/notify/preference).
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyPreferenceTest {

    private static final String CHANNELS = "/v1/tsp/notification-center/channel";

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        BindingFixture.signIn(server);
        BindingFixture.bindCar(server, BindingFixture.DIN, BindingFixture.VIN, "Blue", 2);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * getCompoundDrawables returns left, top, right and bottom, so index 2 is the right drawable.
     * Robolectric's shadow reports the resource id it was made from, which is compared with
     * icon_switch_open or icon_switch_close.
     */
    private static int switchOf(Activity activity, String id) {
        return shadowOf(((TextView) AppRun.view(activity, id)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void switchingAnAppChannelOffIsConfirmedAndStored() {
        Activity screen = AppRun.start(Router.fromPath("/notify/preference")
                .putExtra("BindCarDin", BindingFixture.DIN).putExtra("BindCarVin", BindingFixture.VIN));
        // The right drawable is null until the channels have loaded, so waiting for it keeps the
        // first asserts from reading an empty switch.
        AppRun.waitUntil(() -> ((TextView) AppRun.view(screen, "tvDaiKeApp")).getCompoundDrawables()[2] != null, 5000);
        assertEquals(R.drawable.icon_switch_open, switchOf(screen, "tvDaiKeApp"));
        assertEquals(R.drawable.icon_switch_close, switchOf(screen, "tvDaiKeSms"));

        AppRun.click(screen, "tvDaiKeApp");
        AppRun.click(screen, "tv_hint_button_second");

        // The store is read only after three requests to the channel endpoint. The stored object
        // holds every flag: the app one now false, the SMS one still false and the geofence one
        // still true.
        AppRun.waitUntil(() -> server.requests(CHANNELS).size() == 3, 5000);
        JsonObject stored = server.store().get("binding/notify/" + BindingFixture.DIN).getAsJsonObject();
        assertFalse(stored.get("enableValetParkingAPP").getAsBoolean());
        assertFalse(stored.get("enableValetParkingSMS").getAsBoolean());
        assertTrue(stored.get("enableGeofenceAPP").getAsBoolean());
        // The car is named in a din header on these requests, not in the body.
        assertEquals(BindingFixture.DIN, server.lastRequest(CHANNELS).header("din"));
        AppRun.waitUntil(() -> switchOf(screen, "tvDaiKeApp") == R.drawable.icon_switch_close, 5000);
    }
}
