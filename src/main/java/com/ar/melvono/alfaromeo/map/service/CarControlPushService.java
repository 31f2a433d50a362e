/*
 * Turns push messages for module 1 into an RxJava stream. The single instance is created lazily
 * under a class lock, and its constructor registers a listener with TXPushManager. Each content
 * string the listener receives is emitted on a PublishSubject. Subscribers from getPushObservable
 * get only the messages pushed after they subscribe, because a PublishSubject does not replay.
 */
package com.ar.melvono.alfaromeo.map.service;

import com.tencent.cloud.iov.push.TXPushListener;
import com.tencent.cloud.iov.push.TXPushManager;

import io.reactivex.subjects.PublishSubject;

public class CarControlPushService {
    private static final int MODULE_ID = 1;
    private static CarControlPushService sInstance;
    private PublishSubject<String> mPushSubject = PublishSubject.create();


    public static CarControlPushService getInstance() {
        if (sInstance == null) {
            synchronized (CarControlPushService.class) {
                if (sInstance == null) {
                    sInstance = new CarControlPushService();
                }
            }
        }
        return sInstance;
    }

    private CarControlPushService() {
        TXPushManager.getInstance().addListener(MODULE_ID, new TXPushListener() {
            @Override
            public void onReceiveCallback(String content) {
                mPushSubject.onNext(content);
            }
        });
    }

    public PublishSubject<String> getPushObservable() {
        return mPushSubject;
    }
}
