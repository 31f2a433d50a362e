/*
 * Keeps the application Context in a static field so behavior code can reach it without being
 * handed one.
 */
package com.mc.android.maseraticonnect.behavior.service;

import android.app.Application;
import android.content.Context;

public final class BehaviorServices {
    private static final String TAG = "BehaviorServices";

    private static Context sContext;


    /**
     * Returns null until init has run.
     */
    public static Context getContext() {
        return sContext;
    }

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

}
