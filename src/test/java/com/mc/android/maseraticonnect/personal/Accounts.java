/*
 * Test helpers that set up signed-in users on a BackendServer, read the codes it sent, and move
 * from one screen to the next. signedIn stores the password and PIN as SRPUtils verifiers on fresh
 * BCrypt salts, and hasPassword or hasPin recompute a verifier on the stored salt to test a value
 * against the record. next and asked both wait for the screen to request a route and check it;
 * next starts that screen, and asked only hands back its intent.
 */
package com.mc.android.maseraticonnect.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.util.SRPUtils;

import org.mindrot.jbcrypt.BCrypt;

import stub.backend.BackendServer;

/**
 * Accounts on the stand-in server as registration and PIN set-up leave them, and the codes it sent.
 */
final class Accounts {
    /**
     * Shared by signedIn and the tests that type it; the verifiers are built from these values.
     */
    static final String PASSWORD = "Abcd1234";
    static final String PIN = "135790";
    static final String ID_NUMBER = "11010519491231002X";

    private Accounts() {
    }

    /**
     * A user with the password and PIN above (SRP verifiers on fresh salts), signed in on the app.
     */
    static JsonObject signedIn(BackendServer server, String userId, String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("phone", phone);
        user.addProperty("nation", "86");
        user.addProperty("idNumber", ID_NUMBER);
        // A fresh salt on each call, so the same password gives a different verifier for each
        // user.
        String salt = BCrypt.gensalt();
        user.addProperty("salt", salt);
        user.addProperty("group", "2048");
        // Group "2048" has to match the one passed in hasPassword, or the recomputed verifier will
        // not be equal.
        user.addProperty("verifier", SRPUtils.encryptData(PASSWORD, salt, "2048"));
        String pinSalt = BCrypt.gensalt();
        user.addProperty("pinSalt", pinSalt);
        user.addProperty("pinGroup", "2048");
        // The PIN gets its own salt and verifier in separate fields, which hasPin reads.
        user.addProperty("pinVerifier", SRPUtils.encryptData(PIN, pinSalt, "2048"));
        // Records are keyed by phone; a second call with the same phone replaces the earlier
        // record.
        server.store().obj("account/users").add(phone, user);
        // Signs the app in as this user, so screens open already signed in.
        AppRun.signIn(userId);
        return user;
    }

    /** The last code the server sent to a phone number or e-mail address. */
    static String code(BackendServer server, String target) {
        // The server keeps only the latest code per target under "sms/" followed by the number or
        // address.
        return server.store().get("sms/" + target).getAsString();
    }

    /** Waits until the screen starts the next one, checks its route and starts it. */
    static Activity next(Activity from, String route) {
        AppRun.waitUntil(() -> AppRun.startedRoute(from) != null, 5000);
        // Fails the test if the screen asked for a different route.
        assertEquals(route, AppRun.startedRoute(from));
        // Starts the requested screen and returns it, so flows can be chained one screen at a
        // time.
        return AppRun.follow(from);
    }

    /**
     * Waits until the screen asks for a route that another part of the app brings (see
     * AppRun.awaitRoute), checks it and returns the intent, which is not started.
     */
    static Intent asked(Activity from, String route) {
        AppRun.waitUntil(() -> AppRun.startedRoute(from) != null, 5000);
        assertEquals(route, AppRun.startedRoute(from));
        // getNextStartedActivity removes the intent from the queue, so a later follow will not
        // start it.
        return shadowOf(from).getNextStartedActivity();
    }

    /** True when the password's SRP verifier on the record's salt is the one the record holds. */
    static boolean hasPassword(JsonObject user, String password) {
        // Recomputes the verifier with the record's own salt and group and compares it with the
        // stored one.
        return SRPUtils.encryptData(password, user.get("salt").getAsString(), "2048")
                .equals(user.get("verifier").getAsString());
    }

    /**
     * The same check as hasPassword, made on the PIN fields.
     */
    static boolean hasPin(JsonObject user, String pin) {
        return SRPUtils.encryptData(pin, user.get("pinSalt").getAsString(), "2048")
                .equals(user.get("pinVerifier").getAsString());
    }
}
