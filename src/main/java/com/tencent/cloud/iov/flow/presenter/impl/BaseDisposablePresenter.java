/*
 * Gives subclasses one transformer that ends their streams when the presenter is destroyed.
 * Applying it adds takeUntil on a shared BehaviorSubject, and onDestroy emits on that subject, so
 * every stream built with it completes.
 */
package com.tencent.cloud.iov.flow.presenter.impl;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 数据解绑的代理
 *
 */

public abstract class BaseDisposablePresenter extends BaseActionPresenter {

    private ObservableTransformer mDisposeTransformer;
    private BehaviorSubject<Boolean> mDisposeSubject;

    protected final <T> ObservableTransformer<T, T> getDisposeTransformer() {
        if(mDisposeTransformer == null) {
            // The raw-typed field lets one instance serve streams of any element type, and the
            // subject is looked up each time the transformer is applied.
            mDisposeTransformer = new ObservableTransformer<T, T>() {

                @Override
                public ObservableSource<T> apply(Observable<T> upstream) {
                    return upstream.takeUntil(getDisposeSubject());
                }
            };
        }
        return mDisposeTransformer;
    }

    private ObservableSource<Boolean> getDisposeSubject() {
        if(mDisposeSubject == null) {
            mDisposeSubject = BehaviorSubject.create();
        }
        return mDisposeSubject;
    }

    @Override
    public void onDestroy() {
        if(mDisposeSubject != null) {
            mDisposeSubject.onNext(true);
            // Cleared so that later use gets a fresh subject, not one whose replayed item would
            // end new streams at once.
            mDisposeSubject = null;
        }
        mDisposeTransformer = null;
        super.onDestroy();
    }
}
