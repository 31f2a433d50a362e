/*
 * The item-forwarding counterpart of the complete, error and subscribe proxies. Each accepted item
 * goes straight to the observer's onNext, with no null check and no state.
 */
package com.tencent.cloud.iov.util.rx.proxy;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

/**
 * {@link io.reactivex.Observable#subscribe(Consumer)} 的直接数据消费者代理。
 * <p>
 * 类似数据转发器，将 {@link io.reactivex.Observable#subscribe(Consumer)} 的数据分发到 {@link Observer#onNext(Object)}。
 */
public class NextConsumerProxy<T> implements Consumer<T> {

    /**
     * Public, unlike the other proxies' fields, so callers can reach the wrapped observer.
     */
    public final Observer<T> mObserver;

    public NextConsumerProxy(Observer<T> observer) {
        mObserver = observer;
    }

    @Override
    public void accept(T t) throws Exception {
        mObserver.onNext(t);
    }

}
