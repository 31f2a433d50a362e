/*
 * Shared setup for the binding tests: fixed user, VIN and din values, and helpers that write cars
 * and the account into the BackendServer's JSON store, pick a gallery photo, and find and click
 * views in open dialogs. setPin must follow signIn, since it reads the account record signIn
 * stored. bindCar keys cars by the USER constant and can be called again to add more cars. The
 * dialog helpers search every dialog Robolectric has shown and skip those no longer showing.
 */
package com.mc.android.maseraticonnect.binding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mc.android.maseraticonnect.AppRun;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stub.backend.BackendServer;

/**
 * State the binding tests start from: the signed-in user's bound cars in the stand-in server, and
 * pictures picked from the gallery.
 */
final class BindingFixture {
    /**
     * USER is the id in every per-user store key; DIN2 and VIN2 name a second car for the
     * ownership checks.
     */
    static final String USER = "42";
    static final String VIN = "ZN6XU61J00X350001";
    static final String DIN = "100000001";
    static final String VIN2 = "ZN6XU61J00X350002";
    static final String DIN2 = "100000002";

    private BindingFixture() {
    }

    /**
     * A catalog car bound by the user at the given status (0 submitted … 2 approved); the first
     * bound car is the current one.
     */
    static JsonObject bindCar(BackendServer server, String din, String vin, String nick, int status) {
        JsonObject car = new JsonObject();
        car.addProperty("din", din);
        car.addProperty("vin", vin);
        car.addProperty("carNick", nick);
        car.addProperty("carType", "SUV GT");
        car.addProperty("plateNumber", "京A12345");
        car.addProperty("availableStatus", status);
        car.addProperty("authType", "1");
        JsonObject reseller = new JsonObject();
        reseller.addProperty("resellerProvince", "Beijing");
        reseller.addProperty("resellerCity", "Beijing");
        reseller.addProperty("resellerName", "Beijing Chaoyang Dealer");
        car.add("reseller", reseller);
        String key = "binding/cars/" + USER;
        // Appends to the user's existing list, so repeated calls bind several cars in call order.
        JsonArray cars = server.store().has(key) ? server.store().get(key).getAsJsonArray() : new JsonArray();
        cars.add(car);
        server.store().put(key, cars);
        // The owners map ties the din to USER, the entry by which another user's car is told
        // apart.
        server.store().obj("binding/owners").addProperty(din, USER);
        // For example, binding DIN and then DIN2 leaves DIN current.
        if (!server.store().has("binding/current/" + USER)) {
            server.store().put("binding/current/" + USER, new JsonPrimitive(din));
        }
        return car;
    }

    /**
     * The user's account on the stand-in (where its PIN is kept), signed in on the app.
     */
    static JsonObject signIn(BackendServer server) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", USER);
        user.addProperty("phone", "13800000042");
        // The account is stored under its phone number, the key setPin reads back.
        server.store().obj("account/users").add("13800000042", user);
        // The app side is signed in as the same USER the store keys use.
        AppRun.signIn(USER);
        return user;
    }

    static void setPin(BackendServer server) {
        // Called before signIn, this lookup gives null and the next line throws.
        JsonObject user = server.store().obj("account/users").getAsJsonObject("13800000042");
        // With these fields set, the steps screen in AuthTest moves past the PIN step.
        user.addProperty("pinSalt", "$2a$10$abcdefghijklmnopqrstuv");
        user.addProperty("pinGroup", "2048");
        user.addProperty("pinVerifier", "1");
    }

    /**
     * Answers the gallery the host opened with a new JPEG, then crops it in the cropper the app
     * starts; the host gets the crop's result.
     */
    static void pickAndCrop(Activity host) throws IOException {
        // nanoTime in the name gives each pick its own file, so a second pick in one test never
        // reuses the first.
        File photo = new File(host.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        // A 64×40 ARGB bitmap compressed at quality 90 makes a small, valid JPEG.
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppRun.pick(host, photo);
    }

    /**
     * Clicks the view with the id name in the showing dialog that has it (a dialog fragment may
     * be under a later wait dialog).
     */
    static void clickInDialog(String idName) {
        View view = dialogView(idName);
        // Throws with the id name instead of letting performClick fail on null.
        if (view == null) {
            throw new IllegalArgumentException("no showing dialog has " + idName);
        }
        view.performClick();
        // Idling runs what the click posted before the caller goes on.
        AppRun.idle();
    }

    /**
     * Clicks the view with the id name in a showing dialog until the click has its effect (a
     * picker confirms nothing before its lists have loaded).
     */
    static void clickInDialogUntil(String idName, java.util.function.BooleanSupplier done) {
        // Each poll clicks again if the view is present and then checks done, giving up after 10
        // s.
        AppRun.waitUntil(() -> {
            View view = dialogView(idName);
            if (view != null) {
                view.performClick();
                AppRun.idle();
            }
            return done.getAsBoolean();
        }, 10000);
    }

    /**
     * The view with the id name in a showing dialog, or null.
     */
    static View dialogView(String idName) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Closed dialogs stay in Robolectric's shown list, so only showing ones are searched,
            // and the first match in list order wins.
            View view = dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(AppRun.id(idName)) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
