/*
 * Decorates an observer: each callback is first logged through SimpleObserver and then passed
 * unchanged to the wrapped observer, so the log line comes before the delegate runs. Subclasses
 * that override a callback must call super to keep the forwarding.
 */
package com.tencent.cloud.iov.util.rx.proxy;

import android.support.annotation.CallSuper;

import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ProxyObserver<T> extends SimpleObserver<T> {

    private final Observer<T> mActual;

    public ProxyObserver(Observer<T> observer) {
        mActual = observer;
    }

    @CallSuper
    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mActual.onSubscribe(d);
    }

    @CallSuper
    @Override
    public void onNext(T t) {
        // SimpleObserver skips logging for null items, but forwarding still happens, so a null
        // item reaches the wrapped observer.
        super.onNext(t);
        mActual.onNext(t);
    }

    @CallSuper
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        mActual.onError(e);
    }

    @CallSuper
    @Override
    public void onComplete() {
        super.onComplete();
        mActual.onComplete();
    }

}
