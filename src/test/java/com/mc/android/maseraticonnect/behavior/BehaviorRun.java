/*
 * Static helpers shared by the behavior alert tests. signInWithCar signs in a fixed user and saves
 * a CarListResponse whose current vehicle is DIN, so that screens find a current car, and config
 * reads the settings the server keeps under that same DIN. locateUser grants location permissions,
 * enables GPS and pushes one fixed location through the shadow LocationManager. tap sends a down
 * and up pair at one point of a view, and waitFinished waits for a screen to close.
 */
package com.mc.android.maseraticonnect.behavior;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;

import stub.backend.BackendServer;

/**
 * What the alert screens need around them in a test: a signed-in user with a current car, and
 * the settings the stand-in server keeps for it.
 */
public final class BehaviorRun {

    /**
     * Used both as the saved current car and in the server's config key, so the two always match.
     */
    public static final String DIN = "400000001";

    private BehaviorRun() {
    }

    /**
     * Signs user 42 in with car DIN as the current one, as the car list would have stored it.
     */
    public static void signInWithCar() {
        AppRun.signIn("42");
        CarListResponse cars = new CarListResponse();
        cars.setIovCurrentVehicle(DIN);
        // Saved the same way as a loaded car list, so screens that read the current vehicle find
        // DIN.
        VehiclelInfoUtils.getInstance().saveVehicleInfo(cars);
    }

    /**
     * Puts the phone at the point, with location allowed and switched on.
     */
    public static void locateUser(double latitude, double longitude) {
        // Permissions are granted and the provider enabled before the location is sent, so a
        // screen that checks either will accept it.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) AppRun.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /**
     * The settings the server now keeps for car DIN.
     */
    public static JsonObject config(BackendServer server) {
        // The object is looked up again on each call, so it shows the server's latest settings.
        return server.store().obj("v1/tsp/behavior/config/" + DIN);
    }

    /**
     * Waits until the screen has closed itself.
     */
    public static void waitFinished(Activity activity) {
        AppRun.waitUntil(activity::isFinishing, 5000);
    }

    /**
     * Taps the view at its horizontal middle, at the given fraction of its height.
     */
    public static void tap(View view, float heightFraction) {
        // For a 200 by 100 view and a fraction of 0.25 the tap lands at x 100, y 25.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * heightFraction;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up comes 50 ms after the down at the same point, which makes a tap rather than a
        // move.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // The events are not used after dispatch, so they go back to the pool.
        down.recycle();
        up.recycle();
        // Runs the work the tap posted before returning, so callers can check its effect straight
        // away.
        AppRun.idle();
    }
}
