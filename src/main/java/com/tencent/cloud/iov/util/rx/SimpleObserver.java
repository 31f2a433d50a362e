package com.tencent.cloud.iov.util.rx;

import android.support.annotation.CallSuper;
import android.util.Log;

import com.tencent.cloud.iov.util.GsonHelper;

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
        // Null items are neither logged nor serialised; subclasses calling super still receive
        // them.
        if (t == null) {
            return;
        }

        Log.d(mTag, "onNext() called with: t = [" + t + "]");

        // Serialises each item with Gson, which costs time for large objects.
        Log.d(mTag, "onNext() called with: t = [" + GsonHelper.getGson().toJson(t) + "]");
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
