/*
 * Presenter with empty lifecycle hooks that only keeps an action listener and forwards actions to
 * it.
 */
package com.tencent.cloud.iov.flow.presenter.impl;

import android.support.annotation.CallSuper;

import com.tencent.cloud.iov.action.IActionListener;
import com.tencent.cloud.iov.flow.presenter.IActionPresenter;

/**
 * 事件代理的基本实现
 *
 */
public abstract class BaseActionPresenter implements IActionPresenter {

    private IActionListener mActionListener;

    @Override
    public void onCreate() {

    }

    @Override
    public void startLoader() {

    }

    @Override
    public void registerLoader() {

    }

    @Override
    public void setActionListener(IActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void unregisterLoader() {

    }

    @Override
    public void stopLoader() {

    }

    @Override
    @CallSuper
    public void onDestroy() {
        // Clearing the listener turns later onAction calls into no-ops, so subclasses that
        // override onDestroy must call super.
        mActionListener = null;
    }

    @Override
    public final void onAction(String action, Object... params) {
        // With no listener set, or after onDestroy, the action is silently dropped.
        if(mActionListener != null) {
            mActionListener.onAction(action, params);
        }
    }

}
