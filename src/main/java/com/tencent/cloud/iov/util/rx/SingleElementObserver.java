/*
 * Takes only the first item. After the logging in SimpleObserver, it hands the disposable saved in
 * onSubscribe to RxUtils.dispose and then drops its reference.
 */
package com.tencent.cloud.iov.util.rx;

import android.support.annotation.CallSuper;

import io.reactivex.disposables.Disposable;

/**
 * 用于处理请求结果的 {@link io.reactivex.Observer}。若获取到请求结果，则取消请求。
 *
 * @param <T> 抽象的数据项类型。
 */
public class SingleElementObserver<T> extends SimpleObserver<T> {

    private Disposable mDisposable;

    @CallSuper
    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mDisposable = d;
    }

    @CallSuper
    @Override
    public void onNext(T t) {
        super.onNext(t);

        RxUtils.dispose(mDisposable);
        mDisposable = null;
    }

}
