/*
 * Resets, before MyApp.onCreate, the static state that outlives a Robolectric test in the loaded
 * classes. Singletons are either set to null with drop or replaced by a fresh instance with renew,
 * which calls the class's no-argument constructor even when it is private. Static values in
 * CarConstant, BehaviorConstant and EVView are set back to their start values. The Rx schedulers
 * are restarted. A missing field or constructor ends the start with IllegalStateException, so
 * state cannot be left behind unnoticed.
 */
package com.mc.android.maseraticonnect.module.app;

import com.ar.melvono.alfaromeo.map.service.CarControlPushService;
import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.ar.melvono.alfaromeo.map.view.impl.EVView;
import com.mc.android.maseraticonnect.AppRun;
import com.mc.android.maseraticonnect.account.service.LoginManager;
import com.mc.android.maseraticonnect.behavior.constant.BehaviorConstant;
import com.mc.android.maseraticonnect.behavior.util.BehaviorHomeUtils;
import com.mc.android.maseraticonnect.behavior.util.BehaviorInfoManager;
import com.mc.android.maseraticonnect.behavior.util.BehaviorMapDataCacheManager;
import com.mc.android.maseraticonnect.behavior.util.BehaviorPinUtils;
import com.mc.android.maseraticonnect.module.module.driving.DrivingManager;
import com.mc.android.maseraticonnect.module.module.driving.DrivingScoreFragment;
import com.mc.android.maseraticonnect.module.module.home.CarMessagePushService;
import com.mc.android.maseraticonnect.personal.utils.PersonalInfoUtils;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.push.TXPushManager;
import com.tencent.cloud.iov.push.hms.HuaweiPushReceiver;
import com.tencent.cloud.iov.util.lifecycle.ActivityStackManager;
import com.tencent.cloud.iov.util.storage.TXCacheManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.lbssearch.TencentSearch;
import com.vivo.push.PushClient;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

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
        // DEFAULT_HANDLER is read once, when this class is loaded, so it is the handler from
        // before any test's screens ran.
        Thread.setDefaultUncaughtExceptionHandler(DEFAULT_HANDLER);
        TXCacheManager.getInstance().clear();
        // Replaced rather than emptied, so the stack starts as a fresh constructor leaves it.
        renew(ActivityStackManager.class, "sInstance");
        // Polling timers an earlier test's screens started run on Rx's shared threads; a new
        // process has none.
        Schedulers.shutdown();
        // After shutdown the shared Rx pools must be started again, or this test's Rx work would
        // have no threads to run on.
        Schedulers.start();
        // Jobs on Rx's io threads (requests) are counted, so a test can wait for answers on their way.
        AppRun.countIoWork();
        // Made again at start, after the push manager dropped the listeners of the last one.
        drop(LoginManager.class, "sInstance");
        renew(PersonalInfoUtils.class, "sInstance");
        renew(VehiclelInfoUtils.class, "sInstance");
        renew(BehaviorPinUtils.class, "instance");
        renew(DrivingManager.class, "instance");
        // The one score fragment, still added to an earlier test's screen.
        drop(DrivingScoreFragment.class, "drivingScoreFragment");
        // A new process has a new IM SDK and push manager (which reads the phone's maker when
        // made), and the push services register with it again.
        renew(V2TIMManager.class, "INSTANCE");
        renew(TXPushManager.class, "sInstance");
        drop(CarMessagePushService.class, "sInstance");
        drop(PushClient.class, "instance");
        ((List<?>) get(HuaweiPushReceiver.class, "sCallbacks")).clear();
        drop(CarControlPushService.class, "sInstance");
        // Subscribers and sticky events (e.g. a push's charge refresh) of earlier screens.
        renew(EventBus.class, "defaultInstance");
        renew(BehaviorHomeUtils.class, "instance");
        renew(BehaviorInfoManager.class, "instance");
        renew(BehaviorMapDataCacheManager.class, "instance");
        // These statics hold the user's position, city and map selection of an earlier test; each
        // goes back to null, false, 0 or "".
        BehaviorConstant.setPeopleLatLng(null);
        BehaviorConstant.setCity(null);
        TencentSearch.clearPlaces();
        CarConstant.IS_CARLOCARION = false;
        CarConstant.FROM = 0;
        CarConstant.DIN = "";
        CarConstant.ENGINE_TYPE = "";
        CarConstant.VIN = "";
        CarConstant.DRM = false;
        EVView.isGetChargeList = false;
        // Subscribers of an earlier test's screens stay registered on the default bus.
        drop(EventBus.class, "defaultInstance");
        // super.onCreate runs last, so the app's own start-up sees only the reset state.
        super.onCreate();
    }

    /**
     * Sets a static field to null. getDeclaredField looks only at the class itself, not its
     * superclasses, so type must declare the field.
     */
    private static void drop(Class<?> type, String field) {
        try {
            Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the object the static field holds now, not a copy, so changes made through it reach
     * the class.
     */
    private static Object get(Class<?> type, String field) {
        try {
            Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            return instance.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The constructor is looked up and made accessible first, so a private singleton constructor
     * works. An exception it throws arrives as InvocationTargetException and also ends in
     * IllegalStateException.
     */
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
