/*
 * Null-tolerant helper for ending RxJava subscriptions.
 */
package com.tencent.cloud.iov.util.rx;

import io.reactivex.disposables.Disposable;

public class RxUtils {

    /**
     * Disposes the subscription unless it is null or already disposed.
     */
    public static void dispose(Disposable disposable) {
        // The isDisposed check makes repeated calls on the same subscription harmless.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
