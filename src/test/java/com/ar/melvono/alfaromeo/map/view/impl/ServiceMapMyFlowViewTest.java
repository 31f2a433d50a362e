/*
 * Covers the my-dealer screen, ServiceMapMyActivity. One test seeds the user's dealer, enters from
 * home, books a service through ServiceSubmitActivity and finds that booking in the history list.
 * The other seeds a booking with no dealer set, chooses a dealer on ServiceMapActivity, and checks
 * that the submitted dealer then shows as the user's own. Child screens are opened and answered by
 * hand with ServiceSubmitFlowViewTest.answer or receiveResult, because the caller's result is
 * delivered only when the test hands it back.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ar.melvono.alfaromeo.map.MapFixtures;
import com.ar.melvono.alfaromeo.map.activity.ServiceMapActivity;
import com.ar.melvono.alfaromeo.map.activity.ServiceMapMyActivity;
import com.ar.melvono.alfaromeo.map.activity.ServiceSubmitActivity;
import com.ar.melvono.alfaromeo.map.modle.ServiceHistoryListResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceMapMyFlowViewTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        server.start();
        MapFixtures.signedInWithCar("G");
        MapFixtures.locatedAt(MapFixtures.MY_LAT, MapFixtures.MY_LNG);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void aServiceBookedAtMyDealerFromHomeIsInTheHistory() {
        // Stores the first entry of map/dealers as user-1's dealer, which is why the screen shows
        // Shanghai Pudong Dealer without any choice being made.
        server.store().put("map/user_dealer/user-1", server.store().get("map/dealers").getAsJsonArray().get(0));
        Activity home = AppRun.start(Router.fromPath("/main"));
        AppRun.waitUntil(() -> AppRun.text(home, "tv_car_name").equals("Compact SUV"), 5000);
        AppRun.click(home, "tv_entry_dealer");
        // follow returns the activity that the home click started.
        Activity mine = AppRun.follow(home);
        AppRun.waitUntil(() -> "Shanghai Pudong Dealer".equals(AppRun.text(mine, "tv_service_name")), 5000);

        AppRun.click(mine, "btn_book");
        // A one-element array lets the lambda record the chosen date and time while the local
        // stays effectively final.
        String[] chosen = new String[1];
        ServiceSubmitFlowViewTest.answer(mine, ServiceSubmitActivity.class, submit -> {
            AppRun.waitUntil(() -> "12345".equals(AppRun.text(submit, "tvNumber")), 5000);
            assertEquals("Shanghai Pudong Dealer", AppRun.text(submit, "tv_service"));
            // no contact yet: submitting is refused
            AppRun.click(submit, "btn_service_on");
            assertFalse(submit.isFinishing());
            ServiceSubmitFlowViewTest.edit(submit, "tvName", "Li Lei");
            ServiceSubmitFlowViewTest.edit(submit, "tvPhone", "13800000000");
            // Each picker is opened and confirmed with tv_sub, keeping whatever it offers first.
            for (String field : new String[]{"tv_service_type", "tv_date", "tv_time"}) {
                AppRun.click(submit, field);
                AppRun.click(submit, "tv_sub");
            }
            // The recorded date and time must match the history row's reservationToHearTime
            // exactly.
            chosen[0] = AppRun.text(submit, "tv_date") + " " + AppRun.text(submit, "tv_time");
            AppRun.type(submit, "tv_info", "Brakes squeak");
            AppRun.click(submit, "btn_service_on");
            AppRun.waitUntil(submit::isFinishing, 5000);
        });

        // The booking appears only after answer has delivered the submit screen's result back to
        // this screen.
        AppRun.waitUntil(() -> MapFixtures.rows(mine, "rv_list").size() == 1, 5000);
        ServiceHistoryListResponse.ArrayListBean booked = (ServiceHistoryListResponse.ArrayListBean) MapFixtures.rows(mine, "rv_list").get(0);
        assertEquals("Shanghai Pudong Dealer", booked.getResellerName());
        assertEquals(chosen[0], booked.getReservationToHearTime());
        assertEquals("Brakes squeak", server.lastRequest("/v1/dealer/reservation").field("reservationMarket"));
    }

    @Test
    public void chosenDealerIsMyDealerAndBookingsAreListed() {
        // Seeds one booking for user-1. The list then has a row while tv_service_name stays empty,
        // because no dealer has been chosen.
        JsonArray bookings = new JsonParser().parse("[{\"resellerName\":\"Shanghai Xuhui Dealer\",\"reservationStatus\":1,"
                + "\"resellerAddress\":\"200 Caoxi Road\",\"reservationToHearTime\":\"1790000000\"}]").getAsJsonArray();
        server.store().put("map/reservations/user-1", bookings);

        Activity mine = AppRun.start(new Intent(AppRun.app(), ServiceMapMyActivity.class));
        AppRun.waitUntil(() -> MapFixtures.rows(mine, "rv_list").size() == 1, 5000);
        assertEquals("Shanghai Xuhui Dealer", ((ServiceHistoryListResponse.ArrayListBean) MapFixtures.rows(mine, "rv_list").get(0)).getResellerName());
        assertEquals("", AppRun.text(mine, "tv_service_name"));

        AppRun.click(mine, "btn_service_on");
        // btn_service_on starts ServiceMapActivity for a result. The test starts that intent
        // itself, since nothing else launches it.
        ShadowActivity.IntentForResult request = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(ServiceMapActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity dealers = AppRun.start(request.intent);
        AppRun.waitUntil(() -> MapFixtures.rows(dealers, "rv_list").size() == 2, 5000);
        // Row 0 of the two dealers is chosen, and submitting it sends resellerCode D-SH-01 before
        // the dealer screen finishes.
        MapFixtures.clickRow(dealers, "rv_list", 0);
        AppRun.click(dealers, "btn_service_on");
        AppRun.waitUntil(dealers::isFinishing, 5000);
        assertEquals("D-SH-01", server.lastRequest("/v1/userDealerInfo/submit").field("resellerCode"));

        // Passes the dealer screen's own result code and intent back, so the my-dealer screen can
        // show the chosen dealer's name and phone.
        shadowOf(mine).receiveResult(request.intent, shadowOf(dealers).getResultCode(), shadowOf(dealers).getResultIntent());
        AppRun.waitUntil(() -> "Shanghai Pudong Dealer".equals(AppRun.text(mine, "tv_service_name")), 5000);
        assertEquals("021-5000 0001", AppRun.text(mine, "tv_service_phone"));
    }
}
