/*
 * Supplies RxJava transformers that turn errors into ordinary items and back again. onErrorNext
 * wraps each item in an onNext notification and replaces an upstream error with a single onError
 * notification, after which the stream completes. onNextError unwraps notifications and raises the
 * error ones again. Chained together, they let an error travel as data through operators that
 * would otherwise terminate on it. onErrorEmpty drops any error and simply completes.
 */
package com.tencent.cloud.iov.util.rx;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ErrorNextTransformer {

    private static class OnErrorNextTransformer<T> implements ObservableTransformer<T, Notification<T>> {

        @Override
        public ObservableSource<Notification<T>> apply(Observable<T> upstream) {
            return upstream.map(new Function<T, Notification<T>>() {
                @Override
                public Notification<T> apply(T t) throws Exception {
                    return Notification.createOnNext(t);
                }
            }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Notification<T>>>() {
                @Override
                public ObservableSource<? extends Notification<T>> apply(Throwable throwable) throws Exception {
                    // Emits the error notification and then completes, so the output still ends at
                    // the first upstream error.
                    return Observable.just(Notification.<T>createOnError(throwable));
                }
            });
        }

    }

    public static <T> ObservableTransformer<T, Notification<T>> onErrorNext() {
        return new OnErrorNextTransformer<>();
    }

    private static class OnNextErrorTransformer<T> implements ObservableTransformer<Notification<T>, T> {

        @Override
        public ObservableSource<T> apply(Observable<Notification<T>> upstream) {
            return upstream.flatMap(new Function<Notification<T>, ObservableSource<T>>() {
                @Override
                public ObservableSource<T> apply(Notification<T> it) throws Exception {
                    if (it.isOnError()) {
                        // Inside flatMap this error terminates the whole output stream, and any
                        // notifications after it are never delivered.
                        return Observable.error(it.getError());
                    } else {
                        return Observable.just(it.getValue());
                    }
                }
            });
        }

    }

    public static <T> ObservableTransformer<Notification<T>, T> onNextError() {
        return new OnNextErrorTransformer<>();
    }

    /**
     * 遇到错误时，转为空数据流。
     */
    private static class OnErrorEmptyTransformer<T> implements ObservableTransformer<T, T> {

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                @Override
                public ObservableSource<? extends T> apply(Throwable throwable) throws Exception {
                    // Items emitted before the error are kept, and the subscriber sees onComplete
                    // instead of onError.
                    return Observable.empty();
                }
            });

        }
    }

    public static <T> ObservableTransformer<T, T> onErrorEmpty() {
        return new OnErrorEmptyTransformer<>();
    }

}
