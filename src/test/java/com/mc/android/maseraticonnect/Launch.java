package com.mc.android.maseraticonnect;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stub.backend.BackendServer;

/**
 * Starts the app as a phone would (README, "Start"): the backend stand-in, then the manifest's
 * Application and launcher activity. Prints the view tree on top and saves a screenshot to
 * target/launch.png. The property launch.steps lists what to do next, comma-separated:
 * click:ID, type:ID=TEXT, follow (go to the screen the current one started), wait:MS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        System.out.println("backend stand-in at " + server.start() + ", data " + server.dataDir());
        try {
            Activity activity = AppRun.launch();
            String steps = System.getProperty("launch.steps", "");
            for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
                activity = run(activity, step.trim());
            }
            View top = AppRun.top(activity);
            System.out.println("screen: " + activity.getClass().getName());
            System.out.print(AppRun.tree(top));
            File shot = new File("target/launch.png");
            AppRun.screenshot(top, shot);
            System.out.println("screenshot: " + shot.getAbsolutePath());
        } finally {
            server.shutdown();
        }
    }

    private static Activity run(Activity activity, String step) {
        System.out.println("step: " + step);
        if (step.startsWith("click:")) {
            AppRun.click(activity, step.substring(6));
        } else if (step.startsWith("type:")) {
            String[] idText = step.substring(5).split("=", 2);
            AppRun.type(activity, idText[0], idText[1]);
        } else if (step.equals("follow")) {
            Activity next = AppRun.follow(activity);
            if (next == null) {
                throw new IllegalStateException(activity.getClass().getSimpleName() + " started no screen");
            }
            return next;
        } else if (step.startsWith("wait:")) {
            AppRun.settle(Long.parseLong(step.substring(5)));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        return activity;
    }
}
