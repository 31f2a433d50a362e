package com.mc.android.maseraticonnect.module.app;

import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.ar.melvono.alfaromeo.map.view.impl.EVView;
import com.tencent.cloud.iov.util.lifecycle.ActivityStackManager;
import com.tencent.cloud.iov.util.storage.TXCacheManager;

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
        CarConstant.IS_CARLOCARION = false;
        CarConstant.FROM = 0;
        CarConstant.DIN = "";
        CarConstant.ENGINE_TYPE = "";
        CarConstant.VIN = "";
        CarConstant.DRM = false;
        EVView.isGetChargeList = false;
        super.onCreate();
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
