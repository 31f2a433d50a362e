/*
 * Static helpers shared by the plan tests: the path prefix that backend paths start with, a
 * wheel-picker selector that calls the wheel's own select method by reflection, and a way to run
 * delayed main-looper work. Tests call tapWheel after opening a picker and before confirming it,
 * and call runDelayed when the screen posts work with a delay.
 */
package com.mc.android.maseraticonnect.module.module.plan.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.mc.android.maseraticonnect.R;


import java.time.Duration;

/**
 * What the plan and driving tests share: wheel taps, the latest toast, delayed posts, and a
 * stand-in entry for another module's route when that module is not in the build.
 */
public final class PlanTestSupport {
    /**
     * Prefixed to the plan endpoints in the server's request log, for example TSP +
     * "/phev3/charge/schedule".
     */
    public static final String TSP = "/v2/maserati_app_access_layer/v1/tsp";

    private PlanTestSupport() {
    }

    /**
     * Picks the row steps below (negative: above) the selected one of a wheel picker, as a tap on
     * that row does (the stand-in wheel's rows have no height without native fonts).
     */
    public static void tapWheel(View wheel, int steps) {
        try {
            // getDeclaredMethod finds select only when the wheel's own class declares it, and
            // setAccessible lets it be called even if it is private; getCurrentItem is looked up
            // as a public method, which may be inherited.
            java.lang.reflect.Method select = wheel.getClass().getDeclaredMethod("select", int.class);
            select.setAccessible(true);
            int current = (int) wheel.getClass().getMethod("getCurrentItem").invoke(wheel);
            // Relative to the current row: if the current item is 5, steps of -4 select item 1.
            select.invoke(wheel, current + steps);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes unchecked, so the test fails at the call.
            throw new IllegalStateException(e);
        }
    }

    public static void runDelayed(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static boolean finished(Activity activity) {
        return activity.isFinishing();
    }
}
