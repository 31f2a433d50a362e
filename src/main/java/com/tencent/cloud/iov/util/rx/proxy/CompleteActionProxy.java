/*
 * Adapts an Observer to the Action used as a completion callback, calling the observer's
 * onComplete on each run.
 */
package com.tencent.cloud.iov.util.rx.proxy;

import io.reactivex.Observer;
import io.reactivex.functions.Action;

public class CompleteActionProxy<T> implements Action {

    private final Observer<T> mObserver;

    public CompleteActionProxy(final Observer<T> observer) {
        mObserver = observer;
    }

    @Override
    public void run() throws Exception {
        mObserver.onComplete();
    }

}
