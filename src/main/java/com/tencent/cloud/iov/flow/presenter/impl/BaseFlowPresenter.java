/*
 * Presenter that owns a loader and one observer of its data, and both are created lazily by
 * subclasses. startLoader builds them on first use, registers the observer and triggers a load.
 * registerLoader and unregisterLoader attach and detach that same observer. stopLoader closes and
 * drops the loader, so the next startLoader creates a new one. Actions are forwarded to the
 * listener set by the view.
 */
package com.tencent.cloud.iov.flow.presenter.impl;

import com.tencent.cloud.iov.action.IActionListener;
import com.tencent.cloud.iov.flow.loader.ILoader;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

import io.reactivex.Observer;

/**
 * 数据代理的基本实现
 *
 */

public abstract class BaseFlowPresenter<DATA, LOADER extends ILoader<Observer<DATA>>> implements IPresenter {

    private IActionListener mActionListener;
    private LOADER mLoader;
    private Observer<DATA> mObserver;

    @Override
    public void onCreate() {

    }

    @Override
    public final void setActionListener(IActionListener actionListener) {
        mActionListener = actionListener;
    }

    public final IActionListener getActionListener() {
        return mActionListener;
    }

    public final void onAction(String action, Object... params) {
        if(mActionListener != null) {
            mActionListener.onAction(action, params);
        }
    }

    @Override
    public void startLoader() {
        // If createLoader returns null, the second check skips registering and loading.
        if(mLoader == null) {
            setLoader(createLoader());
        }
        if(mLoader != null) {
            ensureObserver();
            mLoader.register(mObserver);
            mLoader.loadData();
        }
    }

    @Override
    public void registerLoader() {
        // Before startLoader or setLoader has run, the loader is null and this does nothing.
        if(mLoader != null) {
            mLoader.register(mObserver);
        }
    }

    @Override
    public void unregisterLoader() {
        if(mLoader != null) {
            mLoader.unregister(mObserver);
        }
    }

    public final void setLoader(LOADER loader) {
        mLoader = loader;
    }

    protected final LOADER getLoader() {
        return mLoader;
    }

    protected abstract LOADER createLoader();

    private void ensureObserver() {
        if(mObserver == null) {
            setObserver(createObserver());
        }
    }

    public final void setObserver(Observer<DATA> observer) {
        mObserver = observer;
    }

    protected final Observer<DATA> getObserver() {
        return mObserver;
    }

    protected abstract Observer<DATA> createObserver();

    @Override
    public void stopLoader() {
        if(mLoader != null) {
            mLoader.close();
            mLoader = null;
        }
    }

    @Override
    public void onDestroy() {
        if(mObserver != null) {
            // Signals completion to the observer directly rather than through the loader.
            mObserver.onComplete();
            mObserver = null;
        }
        mActionListener = null;
    }
}
