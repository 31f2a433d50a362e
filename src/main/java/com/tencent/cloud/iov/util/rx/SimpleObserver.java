package com.tencent.cloud.iov.util.rx;

import android.support.annotation.CallSuper;
import android.util.Log;


import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * {@link Observer} 包装类。输出相关日志。
 *
 * @param <T> 抽象的数据项类型。
 */
public class SimpleObserver<T> implements Observer<T> {

    /**
     * Tag uses the runtime subclass name, so anonymous subclasses get an empty suffix.
     */
    private final String mTag = "SimpleObserver_" + getClass().getSimpleName();

    @CallSuper
    @Override
    public void onSubscribe(Disposable d) {
        Log.d(mTag, "onSubscribe() called with: d = [" + d + "]");
    }

    @CallSuper
    @Override
    public void onNext(T t) {
        // Null items are not logged; subclasses calling super still receive them. An item's
        // content is not logged, since it may hold personal data.
        if (t == null) {
            return;
        }

        Log.d(mTag, "onNext() called");
    }

    @CallSuper
    @Override
    public void onError(Throwable e) {
        Log.e(mTag, "onError: " + e);
    }

    @CallSuper
    @Override
    public void onComplete() {
        Log.d(mTag, "onComplete() called");
    }

}
