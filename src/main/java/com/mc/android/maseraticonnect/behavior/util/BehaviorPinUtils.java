/*
 * Remembers for five minutes that a PIN check has passed. checkPinSucceed marks the check as fresh
 * and starts a five-minute timer whose completion, delivered on the main thread, marks it as
 * expired again. getCheckPinTimeout reports whether a new check is needed.
 */
package com.mc.android.maseraticonnect.behavior.util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * @description pin校验工具
 */
public class BehaviorPinUtils {

    private static volatile BehaviorPinUtils instance;

    private BehaviorPinUtils() {

    }

    public static BehaviorPinUtils getInstance() {
        if (instance == null) {
            synchronized (BehaviorPinUtils.class) {
                if (instance == null) {
                    instance = new BehaviorPinUtils();
                }
            }
        }
        return instance;
    }

    private Disposable disposable;
    /**
     * True means no PIN check is currently valid; it starts true so the first query asks for a
     * check.
     */
    private boolean timeout = true;


    public synchronized boolean getCheckPinTimeout() {
        return timeout;
    }

    public synchronized void checkPinSucceed() {
        // Only starts a timer when the window has expired; a success within the five minutes does
        // not extend it.
        if (timeout) {
            timeout = false;

            Observable.timer(5, TimeUnit.MINUTES)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            timeout = true;
                        }
                    });
        }
    }
}
