package com.tencent.cloud.iov.util.rx.proxy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * {@link io.reactivex.Observable#subscribe(Consumer, Consumer, io.reactivex.functions.Action, Consumer)} 的订阅消费者代理。
 * <p>
 * 将 {@link io.reactivex.Observable#subscribe(Consumer, Consumer, io.reactivex.functions.Action, Consumer)} 的订阅消息分发到 {@link Observer#onSubscribe(Disposable)}。
 */
public class SubscribeConsumerProxy<T> implements Consumer<Disposable> {

    private final Observer<T> mObserver;

    public SubscribeConsumerProxy(final Observer<T> observer) {
        mObserver = observer;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        // Lets the wrapped observer keep the Disposable and cancel the subscription.
        mObserver.onSubscribe(disposable);
    }

}
