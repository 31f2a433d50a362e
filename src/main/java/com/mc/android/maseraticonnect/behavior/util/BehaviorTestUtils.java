/*
 * Sends a test request with the given behavior string through a BehaviorHomeLoader that is created
 * on first use and reused afterwards. The observer only forwards events to SimpleObserver and
 * keeps the latest subscription handle; no result is returned to the caller.
 */
package com.mc.android.maseraticonnect.behavior.util;

import com.mc.android.maseraticonnect.behavior.loader.BehaviorHomeLoader;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.disposables.Disposable;

/**
 * @description 【TEST】
 */
public class BehaviorTestUtils {

    private static volatile BehaviorTestUtils instance;

    private BehaviorTestUtils() {

    }

    public static BehaviorTestUtils getInstance() {
        if (instance == null) {
            synchronized (BehaviorTestUtils.class) {
                if (instance == null) {
                    instance = new BehaviorTestUtils();
                }
            }
        }
        return instance;
    }

    private BehaviorHomeLoader loader;
    private Disposable disposable;

    public void test(String behavior) {
        // Created lazily and kept, so repeated calls share one loader.
        if (null == loader) {
            loader = new BehaviorHomeLoader();
        }

        loader.test(behavior, new SimpleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Overwritten on each call, so only the latest request's handle is kept.
                disposable = d;
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }
}
