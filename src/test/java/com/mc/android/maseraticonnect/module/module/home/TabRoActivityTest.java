/*
 * Drives the remote-control screen opened from home's "tv_entry_remote". Choosing an item in grid
 * "rv" and then tapping a tab sends a command to the stub server. The result comes either from a
 * poll run on the RxJava computation scheduler, which is replaced by a TestScheduler, or from
 * CarControlPushService. The "control_time" preference sets the PIN window: a current time lets
 * commands go at once, and a time six minutes old sends the user to the PIN screen first. RxJava
 * plugins are reset and the server shut down after each test.
 */
package com.mc.android.maseraticonnect.module.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.ar.melvono.alfaromeo.map.service.CarControlPushService;
import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stub.backend.BackendServer;
import stub.backend.Recorded;
import stub.backend.Reply;

@RunWith(RobolectricTestRunner.class)
public class TabRoActivityTest {

    /**
     * The DIN of the default current car, "My sedan".
     */
    private static final String DIN = "300000001";

    private final BackendServer server = new BackendServer();
    /**
     * The command's result is polled 30 s after it was sent, then every 10 s; the test moves
     * this clock instead of waiting.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        server.start();
        // Installed before any screen opens, so every computation scheduler the app asks for is
        // the test clock, and delays and intervals fire only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        AppRun.signIn("u1");
        TXSharedPreferencesUtils.setValue("language", "en");
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so later tests are not left on a clock nobody advances.
        RxJavaPlugins.reset();
        server.shutdown();
    }

    /** The remote-control screen, opened from the home screen's entry. */
    private Activity openRemoteControl() {
        Activity home = AppRun.start(Router.fromPath("/main"));
        AppRun.waitUntil(() -> AppRun.text(home, "tv_car_name").equals("My sedan"), 5000);
        AppRun.click(home, "tv_entry_remote");
        Activity remote = AppRun.follow(home);
        // Screens started for a result are listed in one queue; drop the home screen's own.
        shadowOf(home).getNextStartedActivityForResult();
        return remote;
    }

    @Test
    public void lockingTheDoorsWithinThePinWindowSendsTheCommandAndShowsItsResult() {
        // A control_time of now puts the command inside the PIN window, so it is sent without
        // asking for the PIN.
        TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
        Activity remote = openRemoteControl();

        // Grid item 0 sends to /v1/tsp/ro/doors; its first tab locks the doors and its second tab
        // unlocks them.
        AppRun.clickItem(remote, "rv", 0);
        AppRun.click(remote, "ll_tab_one");

        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/ro/doors") != null, 5000);
        Recorded command = server.lastRequest("/v1/tsp/ro/doors");
        assertEquals(DIN, command.header("din"));
        assertEquals("LOCKED", command.field("state"));
        // the poll is set up once the app has the command's answer: move the clock until it ran
        AppRun.waitUntil(() -> {
            // Each round adds 30 s, which covers the first poll at 30 s and any 10 s repeat. The
            // loop is needed because the poll is scheduled only after the command's answer reaches
            // the app.
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            return AppRun.text(remote, "tv_control_status").equals("Success");
        }, 5000);
        // The id is spelled "tv_control_categroy" in the layout and must be used as it stands.
        assertEquals("Doors locked", AppRun.text(remote, "tv_control_categroy"));
    }
    @Test
    public void theClimateGoesOnAtTheTemperatureChosenInItsDialog() {
        TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
        Activity remote = openRemoteControl();

        // Grid item 2 opens the climate dialog; the app first reads the device shadow.
        AppRun.clickItem(remote, "rv", 2);
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/device_shadow/get") != null, 5000);
        // Lets pending replies land so the dialog shows the device state before the test touches
        // it.
        AppRun.settleAnswers();
        AppRun.click(remote, "switcher");
        AppRun.click(remote, "tv_tem_add");
        AppRun.click(remote, "tv_tem_add");
        // After the switch and two taps on tv_tem_add, the dialog must show 24°.
        assertEquals("24°", AppRun.text(remote, "tv_hvac_temperature"));
        AppRun.click(remote, "tvFinish");

        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/ro2/climate_on") != null, 5000);
        // The target temperature is sent as a decimal, "24.0".
        assertEquals("24.0", server.lastRequest("/v1/tsp/ro2/climate_on").field("targetTemp"));
    }

    @Test
    public void aResultPushedThroughTheControlPushServiceEndsTheCommand() {
        TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
        Activity remote = openRemoteControl();
        AppRun.clickItem(remote, "rv", 0);
        // The second tab unlocks, matching the pushed "Doors unlocked" result below.
        AppRun.click(remote, "ll_tab_two");
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/ro/doors") != null, 5000);
        // the command's answer (ongoing) lands and sets up the poll
        AppRun.settleAnswers();

        // the car's result, pushed
        CarControlPushService.getInstance().getPushObservable()
                .onNext("{\"type1data\":{\"status\":\"SUCCESS\",\"cn\":\"车门已解锁\",\"en\":\"Doors unlocked\"}}");
        AppRun.idle();
        assertEquals("Success", AppRun.text(remote, "tv_control_status"));
        assertEquals("Doors unlocked", AppRun.text(remote, "tv_control_categroy"));
        // Moving the clock past the first poll time must send no status request: the pushed result
        // has ended the poll.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        AppRun.idle();
        assertNull(server.lastRequest("/v1/tsp/ro/status"));
    }

    @Test
    public void outsideThePinWindowTheAppAsksForThePinBeforeSending() {
        ComponentName pin = Router.fromPath("/account/pin").getComponent();
        // A control_time six minutes old puts the command outside the PIN window.
        TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(6));
        Activity remote = openRemoteControl();

        AppRun.clickItem(remote, "rv", 0);
        AppRun.click(remote, "ll_tab_one");

        // The PIN screen is started for a result, with "from" set to 22.
        Intent asked = shadowOf(remote).getNextStartedActivityForResult().intent;
        assertEquals(pin, asked.getComponent());
        assertEquals(22, asked.getIntExtra("from", 0));
        // Nothing may be sent while the PIN is still pending.
        assertNull(server.lastRequest("/v1/tsp/ro/doors"));

        // The PIN screen answers 1002 once the PIN is right; the command goes out then.
        shadowOf(remote).receiveResult(asked, 1002, null);
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/ro/doors") != null, 5000);
    }

    @Test
    public void failedCommandsShowTheFailureOrAskForThePinAgain() {
        ComponentName pin = Router.fromPath("/account/pin").getComponent();
        TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
        JsonObject offline = new JsonObject();
        offline.addProperty("online", false);
        // An offline car stored under "ro/" plus the DIN makes the stub accept the command and
        // then answer the poll with a failure.
        server.store().put("ro/" + DIN, offline);
        Activity remote = openRemoteControl();

        // The car is offline: accepted, and the poll answers the failure.
        AppRun.clickItem(remote, "rv", 0);
        AppRun.click(remote, "ll_tab_one");
        AppRun.waitUntil(() -> server.lastRequest("/v1/tsp/ro/doors") != null, 5000);
        // the poll is set up once the app has the command's answer: move the clock until it ran
        AppRun.waitUntil(() -> {
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            return AppRun.text(remote, "tv_control_status").equals("Fail");
        }, 5000);
        assertEquals("The car is offline", AppRun.text(remote, "tv_control_categroy"));
        // The clock is moved a further 3 s and the looper idled, so anything the failure scheduled
        // within that time has run before the next command.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        AppRun.idle();

        // The server finds the PIN expired (11027): the app forgets the PIN time and asks again.
        server.on("POST", "/v1/tsp/ro/{type}", (req, store) -> Reply.error(11027, "PIN expired"));
        AppRun.clickItem(remote, "rv", 0);
        AppRun.click(remote, "ll_tab_two");
        // The PIN screen is started after the error reply, asynchronously, so the test waits for
        // it.
        AppRun.waitUntil(() -> shadowOf(remote).peekNextStartedActivityForResult() != null, 5000);
        assertEquals(pin, shadowOf(remote).getNextStartedActivityForResult().intent.getComponent());
        // A stored control_time of 0 shows that the PIN time was cleared.
        assertEquals(0, TXSharedPreferencesUtils.getLongValue("control_time"));
    }
}
