/*
 * Books a service on ServiceSubmitActivity after filling the contact fields through
 * ServiceSubmitEditActivity and the pickers. The dealer is chosen on ServiceMapActivity after
 * switching city on ServiceCityActivity, and the test checks the reservation request and the
 * screen's result. The static helpers answer and edit open child screens and return their results.
 * ServiceMapMyFlowViewTest reuses them too. Each test runs against its own BackendServer, with car
 * "G" and a fixed location.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ar.melvono.alfaromeo.map.MapFixtures;
import com.ar.melvono.alfaromeo.map.activity.ServiceCityActivity;
import com.ar.melvono.alfaromeo.map.activity.ServiceMapActivity;
import com.ar.melvono.alfaromeo.map.activity.ServiceSubmitActivity;
import com.ar.melvono.alfaromeo.map.activity.ServiceSubmitEditActivity;
import com.mc.android.maseraticonnect.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stub.backend.BackendServer;
import stub.backend.Recorded;

@RunWith(RobolectricTestRunner.class)
public class ServiceSubmitFlowViewTest {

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

    /** Opens the screen the caller started, lets the test act on it, and hands its result back. */
    static void answer(Activity caller, Class<?> expected, java.util.function.Consumer<Activity> act) {
        // Takes the caller's next activity started for result. Nested calls work because each call
        // reads from its own caller.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(expected.getName(), request.intent.getComponent().getClassName());
        Activity screen = AppRun.start(request.intent);
        act.accept(screen);
        // act must end with the step that finishes the screen, or this assertion fails before any
        // result is passed back.
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Idling lets the caller handle the result before the next step reads its views.
        AppRun.idle();
    }

    /**
     * Clicks a field on the submit screen, types value into the editor, and saves. This assumes
     * the click starts ServiceSubmitEditActivity for a result.
     */
    static void edit(Activity submit, String field, String value) {
        AppRun.click(submit, field);
        answer(submit, ServiceSubmitEditActivity.class, edit -> {
            AppRun.type(edit, "et_input", value);
            AppRun.click(edit, "tv_save");
        });
    }

    @Test
    public void booksAServiceAtADealerChosenInAnotherCity() {
        Activity submit = AppRun.start(new Intent(AppRun.app(), ServiceSubmitActivity.class));
        AppRun.waitUntil(() -> "Compact SUV".equals(AppRun.text(submit, "tvNickname")), 5000);
        assertEquals("12345", AppRun.text(submit, "tvNumber"));

        edit(submit, "tvName", "Li Lei");
        edit(submit, "tvPhone", "13800000000");
        // The service type, date and time pickers are each confirmed with tv_sub, keeping the
        // option they offer first.
        AppRun.click(submit, "tv_service_type");
        AppRun.click(submit, "tv_sub");
        AppRun.click(submit, "tv_date");
        AppRun.click(submit, "tv_sub");
        AppRun.click(submit, "tv_time");
        AppRun.click(submit, "tv_sub");

        AppRun.click(submit, "tv_service");
        answer(submit, ServiceMapActivity.class, dealers -> {
            AppRun.waitUntil(() -> MapFixtures.rows(dealers, "rv_list").size() == 2, 5000);
            AppRun.click(dealers, "tv_city");
            answer(dealers, ServiceCityActivity.class, cities -> {
                AppRun.waitUntil(() -> server.lastRequest("/v2/public_info/city_list") != null, 5000);
                // The extra idle lets the list built from the city response render before a row is
                // clicked.
                AppRun.idle();
                // rows: title B, 北京, title C, 重庆, title S, 上海
                MapFixtures.clickRow(cities, "lay_city", 1);
            });
            // Both the city code "110000" in the dealer query and the single remaining row are
            // required, so the stale two-row list is never clicked.
            AppRun.waitUntil(() -> "110000".equals(server.lastRequest("/v1/dealer/alldealers").query("code"))
                    && MapFixtures.rows(dealers, "rv_list").size() == 1, 5000);
            MapFixtures.clickRow(dealers, "rv_list", 0);
            AppRun.click(dealers, "btn_service_on");
        });
        // The submit screen shows the dealer that the dealer screen handed back.
        assertEquals("Beijing Chaoyang Dealer", AppRun.text(submit, "tv_service"));

        AppRun.click(submit, "btn_service_on");
        AppRun.waitUntil(submit::isFinishing, 5000);
        // The reservation request carries the chosen dealer code, the edited contact and the
        // service type, and the submit screen finishes with result code 110.
        Recorded booking = server.lastRequest("/v1/dealer/reservation");
        assertEquals("D-BJ-01", booking.field("resellerCode"));
        assertEquals("Li Lei", booking.field("reservationPerson"));
        assertEquals("1", booking.field("serviviceType"));
        assertEquals(110, shadowOf(submit).getResultCode());
    }
}
