package com.mc.android.maseraticonnect.module.app;

import com.mc.android.maseraticonnect.behavior.constant.BehaviorConstant;
import com.mc.android.maseraticonnect.behavior.util.BehaviorHomeUtils;
import com.mc.android.maseraticonnect.behavior.util.BehaviorInfoManager;
import com.mc.android.maseraticonnect.behavior.util.BehaviorMapDataCacheManager;
import com.mc.android.maseraticonnect.behavior.util.BehaviorPinUtils;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.util.lifecycle.ActivityStackManager;
import com.tencent.cloud.iov.util.storage.TXCacheManager;
import com.tencent.lbssearch.TencentSearch;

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
        renew(BehaviorInfoManager.class, "instance");
        renew(BehaviorPinUtils.class, "instance");
        renew(BehaviorHomeUtils.class, "instance");
        renew(BehaviorMapDataCacheManager.class, "instance");
        renew(VehiclelInfoUtils.class, "sInstance");
        BehaviorConstant.setPeopleLatLng(null);
        BehaviorConstant.setCity(null);
        TencentSearch.clearPlaces();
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
