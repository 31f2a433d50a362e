/*
 * Runs a stream supplied by the subclass and fans its results out to any number of registered
 * observers on the Android main thread. loadData subscribes one internal observer to
 * getDataObservable. That observer wraps each value or error in a Notification and pushes it into
 * a BehaviorSubject, so the subject never terminates and later loads can keep feeding it. Each
 * register subscribes to the subject through an unwrapping observer whose Disposable is stored per
 * observer, so unregister can cancel it. A BehaviorSubject replays its latest item, so an observer
 * registering after a load still gets the last value or error.
 */
package com.tencent.cloud.iov.flow.loader.impl;

import android.support.annotation.NonNull;

import com.tencent.cloud.iov.flow.loader.ILoader;
import com.tencent.cloud.iov.util.rx.RxUtils;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据加载器的基本实现
 */

public abstract class BaseFlowLoader<T> implements ILoader<Observer<T>> {

    private BehaviorSubject<Notification<T>> mBehaviorSubject;
    private Disposable mDataDisposable;
    private Observer<T> mDataObserver;
    private Map<Observer<T>, Disposable> mRegisterDisposables;

    public BaseFlowLoader() {
        mBehaviorSubject = BehaviorSubject.create();
        mRegisterDisposables = new HashMap<>();
    }

    @Override
    public void register(Observer<T> observer) {
        // The key is added in OnNextErrorObserver.onSubscribe, which runs during subscribe, so
        // registering the same observer twice subscribes it only once.
        if(!mRegisterDisposables.containsKey(observer)) {
            mBehaviorSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new OnNextErrorObserver(observer));
        }
    }

    @Override
    public void loadData() {
        getDataObservable().subscribe(getDataObserver());
    }

    @NonNull
    protected final Observer<T> getDataObserver() {
        if(mDataObserver == null) {
            mDataObserver = new OnErrorNextObserver();
        }
        return mDataObserver;
    }

    @Override
    public void unregister(Observer<T> observer) {
        if(mRegisterDisposables.containsKey(observer)) {
            Disposable disposable = mRegisterDisposables.remove(observer);
            disposable.dispose();
        }
    }

    @Override
    public void close() {
        // Nothing is released while any observer is still registered, so every observer must be
        // unregistered before close has an effect.
        if(hasObservers()) {
            return;
        }
        for(Disposable disposable : mRegisterDisposables.values()) {
            RxUtils.dispose(disposable);
        }
        mRegisterDisposables.clear();
        mRegisterDisposables = null;
        RxUtils.dispose(mDataDisposable);
        mDataDisposable = null;
    }

    protected final boolean hasObservers() {
        return mRegisterDisposables != null && !mRegisterDisposables.isEmpty();
    }

    protected abstract @NonNull Observable<T> getDataObservable();

    private class OnErrorNextObserver extends SimpleObserver<T> {
        @Override
        public void onSubscribe(Disposable disposable) {
            super.onSubscribe(disposable);
            // Cancels the previous load's subscription, so if loadData is called again while a
            // load runs, only the newest load keeps delivering.
            RxUtils.dispose(mDataDisposable);
            mDataDisposable = disposable;
        }

        @Override
        public void onNext(T value) {
            super.onNext(value);
            mBehaviorSubject.onNext(Notification.createOnNext(value));
        }

        @Override
        public void onError(Throwable error) {
            super.onError(error);
            // The error is sent as a normal item, so registered observers get onError while the
            // subject stays open for the next load.
            mBehaviorSubject.onNext(Notification.<T>createOnError(error));
        }
    }

    private class OnNextErrorObserver extends SimpleObserver<Notification<T>> {

        private Observer<T> mActual;

        OnNextErrorObserver(Observer<T> actual) {
            mActual = actual;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            super.onSubscribe(disposable);
            mRegisterDisposables.put(mActual, disposable);
        }

        @Override
        public void onNext(Notification<T> value) {
            super.onNext(value);
            if(value.isOnError()) {
                mActual.onError(value.getError());
            } else {
                mActual.onNext(value.getValue());
            }
        }
    }
}
