/*
 * Drives the home screen against a stub backend. Each test starts a BackendServer, signs in "u1"
 * with English texts, may seed the server's store or replace a handler, then opens /main and waits
 * for the car name before asserting. Assertions cover view texts, started intents and the requests
 * the server recorded. The default data comes from the server's store unless a test overrides it:
 * "My sedan" with DIN 300000001 as the current car, "My SUV" with 300000002, the maintenance
 * notice and the trips. The server is shut down after every test.
 */
package com.mc.android.maseraticonnect.module.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ar.melvono.alfaromeo.map.activity.ServiceMapMyActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.driving.DrivingReportActivity;
import com.mc.android.maseraticonnect.personal.activity.FeedbackActivity;
import com.mc.android.maseraticonnect.personal.activity.FlowMainActivity;
import com.mc.android.maseraticonnect.personal.activity.PersonalAccountActivity;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stub.backend.BackendServer;
import stub.backend.Reply;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {


    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server and
     * store, and seeded data does not leak into the next test.
     */
    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        // the texts read below are the English ones (the app starts in Chinese)
        TXSharedPreferencesUtils.setValue("language", "en");
        // Started before AppRun.signIn and before any screen opens, so every request from then on
        // reaches it and is recorded.
        server.start();
        AppRun.signIn("u1");
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so the next test's server starts fresh.
        server.shutdown();
    }

    /**
     * Waits for "My sedan", the default current car. Tests that change the current car in the
     * store open /main themselves instead of calling this.
     */
    private Activity openHome() {
        Activity home = AppRun.start(Router.fromPath("/main"));
        AppRun.waitUntil(() -> AppRun.text(home, "tv_car_name").equals("My sedan"), 5000);
        return home;
    }

    @Test
    public void afterSignInTheHomeShowsTheCurrentCarItsStatusMessagesAndNotice() {
        // three unread reminders for the user's cars
        server.store().obj("personal/notifications").add("300000001", new JsonParser().parse(
                "[{\"remind\":true},{\"remind\":true},{\"remind\":false}]"));
        // Reminders are keyed by DIN: two entries with remind true for 300000001 and one for
        // 300000002. The entry with remind false does not count.
        server.store().obj("personal/notifications").add("300000002", new JsonParser().parse("[{\"remind\":true}]"));
        server.on("GET", "/v1/tsp/sqdf/new_vehicle_condition", (req, store) -> Reply.ok(new JsonParser().parse(
                "{\"din\":\"" + req.header("din") + "\",\"reportTimeStamp\":1700000000000,"
                        + "\"dashboardVehicleData\":{\"gasRange\":\"420\",\"fuelLevel\":\"65\",\"ODO\":\"12034\"}}")));
        // Set before launch; the test relies on the welcome screen starting the next screen by
        // itself within 8000 ms.
        TXSharedPreferencesUtils.setBoolean("show_user_protocol", true);
        Activity welcome = AppRun.launch();
        AppRun.waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 8000);
        // AppRun.follow turns the welcome screen's started intent into the home activity that the
        // rest of the test inspects.
        Activity home = AppRun.follow(welcome);

        // The condition reply arrives asynchronously, so the range is awaited first; "420" comes
        // from gasRange in the handler above.
        AppRun.waitUntil(() -> AppRun.text(home, "tv_range").equals("Range 420 km"), 5000);
        assertEquals("My sedan", AppRun.text(home, "tv_car_name"));
        assertEquals("AB12345", AppRun.text(home, "tv_car_plate"));
        // The status is compared with the app's own string resource rather than a literal.
        assertEquals(home.getString(R.string.car_item_status_end), AppRun.text(home, "tv_car_status"));
        assertEquals("Odometer 12034 km", AppRun.text(home, "tv_odometer"));
        assertEquals("Level 65%", AppRun.text(home, "tv_level"));
        assertEquals("300000001", server.lastRequest("/v1/tsp/sqdf/new_vehicle_condition").header("din"));
        // "3" is the two reminding entries for 300000001 plus the one for 300000002, so the count
        // spans all of the user's cars.
        AppRun.waitUntil(() -> AppRun.text(home, "tv_message_count").equals("3"), 5000);
        AppRun.waitUntil(() -> AppRun.view(home, "ll_system_message").isShown(), 5000);
        // The notice text comes from the server's default store.
        assertEquals("Remote services are paused tonight from 01:00 to 03:00 for maintenance.",
                AppRun.text(home, "tv_system_message"));
        // An oil car has no charging entries.
        assertFalse(AppRun.view(home, "tv_entry_ev").isShown());
    }

    @Test
    public void theEntriesOpenTheOtherPartsForTheCurrentCar() {
        // Components are resolved from router paths before home opens, so each later intent can be
        // compared with a whole ComponentName.
        ComponentName condition = Router.fromPath("/condition/main").getComponent();
        ComponentName messages = Router.fromPath("/message/main").getComponent();
        ComponentName map = Router.fromPath("/map/vehicle/person").getComponent();
        Activity home = openHome();

        AppRun.click(home, "tv_entry_condition");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(condition, started.getComponent());
        // The condition screen receives the current car's din and nickname as extras.
        assertEquals("300000001", started.getStringExtra("din"));
        assertEquals("My sedan", started.getStringExtra("car_nick"));

        // The message centre reads the car it opens for from the preferences.
        AppRun.click(home, "fl_message");
        assertEquals(messages, shadowOf(home).getNextStartedActivity().getComponent());
        assertEquals("300000001", TXSharedPreferencesUtils.getValue("messageDin"));

        // The map needs the location: asked first, opened once granted, with the car's horn and
        // lights as its remote-control tabs have them.
        AppRun.click(home, "tv_entry_map");
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // The fine-location permission is expected at index 1 of the request, so the order of the
        // requested permissions matters.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[1]);
        // AppRun.allow grants the pending request; only then must the map screen be started.
        AppRun.allow(home);
        started = shadowOf(home).getNextStartedActivity();
        assertEquals(map, started.getComponent());
        // The "beer" extra is expected to be true for this car.
        assertTrue(started.getBooleanExtra("beer", false));
    }

    @Test
    public void theAccountTheDataShopFeedbackAndMyDealerAreOneTapFromHome() {
        Activity home = openHome();
        // The entries and screens arrays are paired by index: tapping entries[i] must open
        // screens[i].
        String[] entries = {"tv_entry_account", "tv_entry_flow", "tv_entry_feedback", "tv_entry_dealer"};
        Class<?>[] screens = {PersonalAccountActivity.class, FlowMainActivity.class, FeedbackActivity.class,
                ServiceMapMyActivity.class};
        for (int i = 0; i < entries.length; i++) {
            AppRun.click(home, entries[i]);
            // AppRun.follow takes the started screen, so the next iteration checks only its own
            // entry's screen.
            assertEquals(screens[i], AppRun.follow(home).getClass());
        }
    }

    @Test
    public void theChargingStationsWithoutAFixAskForTheLocationAndSayNoneIsFound() {
        // Making 300000002 the current car before /main opens, so openHome cannot be used here.
        server.store().put("binding/current/u1", new JsonPrimitive("300000002"));
        Activity home = AppRun.start(Router.fromPath("/main"));
        AppRun.waitUntil(() -> AppRun.text(home, "tv_car_name").equals("My SUV"), 5000);

        AppRun.click(home, "tv_entry_ev");
        Activity ev = AppRun.follow(home);

        // Without a location fix, the charging-station screen must show its empty notice.
        assertEquals(View.VISIBLE, AppRun.view(ev, "tv_charge_empty").getVisibility());
        AppRun.click(ev, "tv_confirm");
        // Tapping confirm on the empty notice must ask for fine location, again at index 1 of the
        // request.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(ev).getLastRequestedPermission().requestedPermissions[1]);
    }

    @Test
    public void aCarNotYetVerifiedShowsItsStatusAndNoControls() {
        // the user's cars as binding keeps them: the list, the current car, its owner
        server.store().put("binding/cars/u1", new JsonParser().parse("[{\"din\":\"DIN0000000000003\","
                + "\"vin\":\"VIN00000000000003\",\"carNick\":\"New car\",\"availableStatus\":1,\"engineType\":\"G\"}]"));
        // The current car and its owner must both be set for home to load this car.
        server.store().put("binding/current/u1", new JsonPrimitive("DIN0000000000003"));
        server.store().obj("binding/owners").addProperty("DIN0000000000003", "u1");

        Activity home = AppRun.start(Router.fromPath("/main"));

        AppRun.waitUntil(() -> AppRun.text(home, "tv_car_name").equals("New car"), 5000);
        // A car with availableStatus 1 shows the status text from the car_item_status_ing string.
        assertEquals(home.getString(R.string.car_item_status_ing), AppRun.text(home, "tv_car_status"));
        // The controls must be GONE rather than just hidden, so they take up no space.
        assertEquals(View.GONE, AppRun.view(home, "ll_car_control").getVisibility());
    }
    @Test
    public void aChargingChangeReloadsTheCondition() {
        Activity home = openHome();
        // Waits for the first condition request, so the second one can be attributed to the event.
        AppRun.waitUntil(() -> server.requests("/v1/tsp/sqdf/new_vehicle_condition").size() == 1, 5000);

        // Posting the plain string "REFRESH_CHARGE" on the default bus must make home ask for the
        // condition once more.
        EventBus.getDefault().post("REFRESH_CHARGE");

        AppRun.waitUntil(() -> server.requests("/v1/tsp/sqdf/new_vehicle_condition").size() == 2, 5000);
    }

    @Test
    public void theLatestTripsOfTheCarOpenTheirDrivingReportAndEcoScore() {
        Activity home = openHome();
        LinearLayout trips = (LinearLayout) AppRun.view(home, "ll_home_trips");
        // The trips arrive asynchronously; two rows are expected for this car.
        AppRun.waitUntil(() -> trips.getChildCount() == 2, 5000);
        String page = "/v2/maserati_app_access_layer/v1/tsp/trip/index/page";
        // The trip page request carries the vin in its body and the din as a header.
        assertEquals("VIN00000000000001", server.lastRequest(page).field("vin"));
        assertEquals("300000001", server.lastRequest(page).header("din"));

        // Tapping the second row must start the trip screen with tripId "T1000".
        trips.getChildAt(1).performClick();
        assertEquals("T1000", shadowOf(home).getNextStartedActivity().getStringExtra("tripId"));
        AppRun.click(home, "tv_entry_driving");
        Activity driving = AppRun.follow(home);
        assertEquals(DrivingReportActivity.class, driving.getClass());
        // The driving report shows score 82 on its first tab, and the score tab must show the same
        // 82.
        AppRun.waitUntil(() -> AppRun.text(driving, "driving_score_text").equals("82"), 5000);
        AppRun.click(driving, "tvTabScore");
        AppRun.waitUntil(() -> AppRun.text(driving, "total_score_text").equals("82"), 5000);
    }

    @Test
    public void theAlertsPanelShowsTheCarsAlertsAndOpensThem() {
        Activity home = openHome();
        // The valet radius text appearing shows that the behaviour config reply has landed, so the
        // icons below are final.
        AppRun.waitUntil(() -> AppRun.text(home, "tvValet").equals("0.5 km radius"), 5000);
        assertEquals("300000001", server.lastRequest("/v1/tsp/behavior/config").header("din"));
        // The icons are checked through the resource ids they were created from: speed uses the
        // open icon, curfew the closed icon.
        assertEquals(R.drawable.icon_behavior_open, shadowOf(((ImageView) AppRun.view(home, "ivSpeed")).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_behavior_close, shadowOf(((ImageView) AppRun.view(home, "ivCurfew")).getDrawable()).getCreatedFromResId());

        // AppRun.routeAsked returns the router path that the click asked for.
        assertEquals("/behavior/home", AppRun.routeAsked(home, () -> AppRun.click(home, "llSpeed")));
        // The intent started by the speed entry is taken off the queue before the next tap.
        shadowOf(home).getNextStartedActivity();
        // Valet changes at once, but outside the PIN window the PIN is asked for first.
        assertEquals("/account/pin", AppRun.routeAsked(home, () -> AppRun.click(home, "ivValet")));
    }
}
