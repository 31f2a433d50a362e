package com.tencent.cloud.iov.util.rx.proxy;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

/**
 * {@link io.reactivex.Observable#subscribe(Consumer, Consumer)} 的错误数据消费者代理。
 * <p>
 * 将 {@link io.reactivex.Observable#subscribe(Consumer, Consumer)} 的错误数据分发到 {@link Observer#onError(Throwable)}。
 */
public class ErrorConsumerProxy<T> implements Consumer<Throwable> {

    private final Observer<T> mObserver;

    public ErrorConsumerProxy(Observer<T> observer) {
        mObserver = observer;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Errors go straight to the wrapped observer without logging or changes.
        mObserver.onError(throwable);
    }

}
