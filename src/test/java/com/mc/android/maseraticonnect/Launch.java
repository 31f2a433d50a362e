/*
 * Gives a runnable entry point that starts the backend server, launches the app at a position
 * given as a system property and replays a comma-separated list of user steps, then prints the
 * resulting screen's view tree and saves a screenshot. The screens deque and the resultAsked map
 * hold the navigation state: follow pushes each screen it opens and remembers the intents started
 * for a result, and back pops finished screens and hands their results to the screen below. run
 * may be called again on the same instance; only the first call sets the location and launches.
 */
package com.mc.android.maseraticonnect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import stub.backend.BackendServer;

/**
 * Starts the app as a phone would (README, "Start"): the backend stand-in, then the manifest's
 * Application and launcher activity on a phone with a camera and a position (the property
 * launch.location). Prints the view tree on top and saves a screenshot to target/launch.png. The
 * property launch.steps lists what to do next, comma-separated: click:ID, type:ID=TEXT, follow (go
 * to the screen the current one started), wait:MS, wait (for the answers on their way),
 * item:ID=POS (tap a list's row), back, allow (the permissions asked), pick:FILE (a picture for the
 * gallery or camera the app opened), swipe:ID=POS (swipe a list's row open and tap what it
 * uncovers).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** The phone's position, "LATITUDE,LONGITUDE". */
    public static final String LOCATION_PROPERTY = "launch.location";
    /** People's Square, Shanghai: the city of the stand-in's default data. */
    public static final String DEFAULT_LOCATION = "31.2304,121.4737";

    /** The screens opened, the top first. */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /** The request that asked each open screen for its result. */
    private final Map<Activity, Intent> resultAsked = new HashMap<>();

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        System.out.println("backend stand-in at " + server.start() + ", data " + server.dataDir());
        // The printed address is what start() returned; the server is shut down in finally even
        // when a step fails.
        try {
            Activity activity = run(System.getProperty("launch.steps", ""));
            View top = AppRun.top(activity);
            System.out.println("screen: " + activity.getClass().getName());
            System.out.print(AppRun.tree(top));
            // A relative path, resolved against the working directory of the test run.
            File shot = new File("target/launch.png");
            AppRun.screenshot(top, shot);
            System.out.println("screenshot: " + shot.getAbsolutePath());
        } finally {
            server.shutdown();
        }
    }

    /**
     * Takes the comma-separated steps, after starting the app on a phone with a camera and a
     * position when it has not started yet; gives the screen on top.
     */
    public Activity run(String steps) throws IOException {
        // An empty deque marks a fresh instance; later calls carry on from the screen on top.
        if (screens.isEmpty()) {
            locate(System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION));
            screens.push(AppRun.launch());
        }
        Activity activity = screens.peek();
        // An empty property gives no steps, because "".split(",") yields one empty step that no
        // branch accepts.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            activity = run(activity, step.trim());
        }
        return activity;
    }

    /**
     * Puts the phone at the position with its location on, as a phone outdoors is; the app still
     * asks for its permission.
     */
    private static void locate(String latitudeLongitude) {
        // The value must be "LATITUDE,LONGITUDE"; "48.85,2.35" gives latitude 48.85 and longitude
        // 2.35, and a value without a comma throws ArrayIndexOutOfBoundsException.
        String[] position = latitudeLongitude.split(",");
        LocationManager manager = (LocationManager) AppRun.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(position[0].trim()));
        location.setLongitude(Double.parseDouble(position[1].trim()));
        // The fix is stamped with the current wall time, so it reads as a fresh one.
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    private Activity run(Activity activity, String step) throws IOException {
        System.out.println("step: " + step);
        if (step.startsWith("click:")) {
            AppRun.click(activity, step.substring(6));
        } else if (step.startsWith("type:")) {
            // The limit 2 keeps every '=' after the first inside the text, so type:name=a=b types
            // "a=b"; a step without '=' throws ArrayIndexOutOfBoundsException.
            String[] idText = step.substring(5).split("=", 2);
            AppRun.type(activity, idText[0], idText[1]);
        } else if (step.equals("follow")) {
            // Only follow and back change the current screen; every other step keeps it.
            return follow(activity);
        } else if (step.startsWith("wait:")) {
            // wait:MS spends that much real time, while plain wait waits for the counted io work
            // instead.
            AppRun.settle(Long.parseLong(step.substring(5)));
        } else if (step.equals("wait")) {
            AppRun.settleAnswers();
        } else if (step.startsWith("item:")) {
            String[] idPosition = step.substring(5).split("=", 2);
            AppRun.clickItem(activity, idPosition[0], Integer.parseInt(idPosition[1]));
        } else if (step.equals("back")) {
            return back(activity);
        } else if (step.equals("allow")) {
            AppRun.allow(activity);
        } else if (step.startsWith("pick:")) {
            AppRun.pick(activity, new File(step.substring(5)));
        } else if (step.startsWith("swipe:")) {
            String[] idPosition = step.substring(6).split("=", 2);
            AppRun.swipe(activity, idPosition[0], Integer.parseInt(idPosition[1]));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        return activity;
    }

    /**
     * Goes to the screen the current one started, keeping the request when it asked for a result.
     */
    private Activity follow(Activity activity) {
        // Both are peeked before AppRun.follow takes the started intent off the queue, after which
        // neither could be read.
        ShadowActivity.IntentForResult asked = shadowOf(activity).peekNextStartedActivityForResult();
        Intent started = shadowOf(activity).peekNextStartedActivity();
        Activity next = AppRun.follow(activity);
        if (next == null) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " started no screen");
        }
        screens.push(next);
        // The same intent object in both queues with a request code of 0 or more marks a start for
        // a result; startActivity passes -1.
        if (asked != null && asked.intent == started && asked.requestCode >= 0) {
            resultAsked.put(next, started);
        }
        return next;
    }

    /**
     * Presses Back unless the screen has closed itself, then returns to the open screen below; a
     * closed screen that was asked for its result hands it to the screen below it.
     */
    private Activity back(Activity activity) {
        // A screen already finishing, for example one that closed itself after a click, is not
        // sent Back again.
        if (!activity.isFinishing()) {
            AppRun.back(activity);
        }
        // Every finished screen on top is popped, not only the first, so a chain that closed
        // together returns to the nearest open screen; the first screen is never popped.
        while (screens.size() > 1 && screens.peek().isFinishing()) {
            Activity closed = screens.pop();
            Intent asked = resultAsked.remove(closed);
            if (asked != null) {
                // The closed screen's result code and intent are handed to the screen below
                // against the original request, then the looper runs its handling.
                shadowOf(screens.peek()).receiveResult(asked, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
                AppRun.idle();
            }
        }
        return screens.peek();
    }
}
