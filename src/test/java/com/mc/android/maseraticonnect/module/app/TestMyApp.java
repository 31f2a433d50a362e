package com.mc.android.maseraticonnect.module.app;

import com.mc.android.maseraticonnect.account.service.LoginManager;
import com.tencent.cloud.iov.util.lifecycle.ActivityStackManager;
import com.tencent.cloud.iov.util.storage.TXCacheManager;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * MyApp as it starts in a new process. Robolectric makes a new Application for every test but
 * keeps the app's classes loaded, so the process-wide state a new process would not have is
 * dropped before MyApp.onCreate runs (robolectric.properties names this class).
 */
public class TestMyApp extends MyApp {

    /**
     * The crash reporter, once started by a screen, replaces the default handler of uncaught
     * exceptions; a new process starts with the JVM's own.
     */
    private static final Thread.UncaughtExceptionHandler DEFAULT_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void onCreate() {
        Thread.setDefaultUncaughtExceptionHandler(DEFAULT_HANDLER);
        TXCacheManager.getInstance().clear();
        renew(ActivityStackManager.class, "sInstance");
        // Polling timers an earlier test's screens started run on Rx's shared threads; a new
        // process has none.
        Schedulers.shutdown();
        Schedulers.start();
        // Made again at start, after the push manager dropped the listeners of the last one.
        drop(LoginManager.class, "sInstance");
        // Subscribers of an earlier test's screens stay registered on the default bus.
        drop(EventBus.class, "defaultInstance");
        super.onCreate();
    }

    private static void drop(Class<?> type, String field) {
        try {
            Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void renew(Class<?> type, String field) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
