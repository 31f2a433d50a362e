/*
 * Unwraps a stream of notifications into plain values, and falls back to a cached value when an
 * error was already the latest notification at subscribe time. If the upstream is a
 * BehaviorSubject holding an error when subscribed, the first error notification is replaced by
 * the cache subject's current value, or by plain completion if the cache is empty. Any value
 * clears that state, so later errors pass on as normal onError calls. The flag is kept per
 * transformer instance, not per subscription.
 */
package com.tencent.cloud.iov.util.rx;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 订阅时若上游已处于错误状态，则改用缓存中的成功结果。
 */
public class OnErrorCacheOnSubscribe<T> implements ObservableTransformer<Notification<T>, T> {
    private static final String TAG = "OnErrorCacheOnSubscribe";

    private final BehaviorSubject<T> mCacheSubject;

    /**
     * 是否在订阅时发生错误。
     */
    private boolean mIsErrorOnSubscribe = false;

    public OnErrorCacheOnSubscribe(BehaviorSubject<T> cacheSubject) {
        mCacheSubject = cacheSubject;
    }

    @Override
    public ObservableSource<T> apply(final Observable<Notification<T>> upstream) {
        return upstream.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // Only a BehaviorSubject exposes its latest value. With any other upstream the
                // flag stays false, and every error notification is propagated.
                if (upstream instanceof BehaviorSubject) {
                    BehaviorSubject<Notification<T>> notificationSubject = (BehaviorSubject<Notification<T>>) upstream;

                    mIsErrorOnSubscribe = notificationSubject.hasValue() &&
                            notificationSubject.getValue().isOnError();
                }
            }
        }).map(new Function<Notification<T>, T>() {
            @Override
            public T apply(Notification<T> notification) throws Exception {
                if (notification.isOnNext()) {
                    // After a real value has arrived, a later error must not be masked by the
                    // cache.
                    mIsErrorOnSubscribe = false;
                    return notification.getValue();
                } else {
                    if (!mIsErrorOnSubscribe) {
                        // The wrapper carries the error out of map to onErrorResumeNext below,
                        // which unwraps it and re-emits the original throwable.
                        throw new WrappedException(notification.getError());
                    } else {
                        // reset the mIsErrorOnSubscribe state
                        mIsErrorOnSubscribe = false;
                    }

                    if (mCacheSubject != null && mCacheSubject.hasValue()) {
                        return mCacheSubject.getValue();
                    } else {
                        // A wrapper with no actual error makes the handler return an empty stream,
                        // so the subscriber just completes without items.
                        throw new WrappedException();
                    }
                }

            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
            @Override
            public ObservableSource<? extends T> apply(Throwable throwable) throws Exception {
                if (throwable instanceof WrappedException) {
                    Throwable actual = ((WrappedException) throwable).getActual();
                    if (actual == null) {
                        return Observable.empty();
                    } else {
                        return Observable.error(actual);
                    }
                } else {
                    // Throwables that are not wrappers come from upstream or the cache lookup and
                    // pass through unchanged.
                    return Observable.error(throwable);
                }
            }
        });
    }

    private static class WrappedException extends RuntimeException {

        private Throwable mActual;

        public WrappedException() {
            this(null);
        }

        public WrappedException(Throwable actual) {
            mActual = actual;
        }

        public Throwable getActual() {
            return mActual;
        }

    }

}
