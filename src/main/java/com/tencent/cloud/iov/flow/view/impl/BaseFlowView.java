/*
 * Base for a screen component that maps host lifecycle callbacks onto its presenter and places its
 * content either in an Activity or in a supplied container. onCreate creates the presenter, makes
 * this view its action listener and starts its loader. onStart and onStop register and unregister
 * the loader's observer. onDestroy stops the loader, clears the listener and destroys the
 * presenter. Actions raised by the presenter come back through onAction and are passed to
 * ActionManager with this view as the target.
 */
package com.tencent.cloud.iov.flow.view.impl;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.cloud.iov.action.ActionManager;
import com.tencent.cloud.iov.action.IActionListener;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.flow.view.IFlowView;

/**
 * 流程View的基本实现
 *
 */

public abstract class BaseFlowView<P extends IPresenter> implements IFlowView, IContentViewContainer, IActionListener {

    private final Activity mActivity;
    private final IContentViewContainer mFlowViewContainer;
    private P mPresenter;

    public BaseFlowView(Activity activity) {
        this(activity, null);
    }

    public BaseFlowView(Activity activity, IContentViewContainer container) {
        mActivity = activity;
        mFlowViewContainer = container;
    }

    /**
     * Overrides must call super, otherwise the presenter is never created or started.
     */
    @CallSuper
    @Override
    public void onCreate() {

        preparePresenter();
    }

    @CallSuper
    @Override
    public void onStart() {
        // startLoader already registered the observer once during onCreate. With BaseFlowLoader,
        // this repeated register is skipped because the observer is already keyed.
        resumePresenter();
    }

    @CallSuper
    @Override
    public void onResume() {

    }

    @CallSuper
    @Override
    public void onPause() {

    }

    @CallSuper
    @Override
    public void onStop() {
        pausePresenter();
    }

    @CallSuper
    @Override
    public void onDestroy() {

        destroyPresenter();
    }

    @Override
    public boolean onAction(String action, Object... params) {
        return ActionManager.handleAction(this, action, params);
    }

    public final Activity getActivity() {
        return mActivity;
    }

    public final void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    public final P getPresenter() {
        return mPresenter;
    }

    protected abstract P createPresenter();

    protected void preparePresenter() {
        if(mPresenter == null) {
            setPresenter(createPresenter());
        }
        if(mPresenter != null) {
            mPresenter.onCreate();
            // The listener is set before startLoader, so actions the presenter raises while
            // loading reach this view.
            mPresenter.setActionListener(this);
            mPresenter.startLoader();
        }
    }

    protected void resumePresenter() {
        if(mPresenter != null) {
            mPresenter.registerLoader();
        }
    }

    protected void pausePresenter() {
        if(mPresenter != null) {
            mPresenter.unregisterLoader();
        }
    }

    protected void destroyPresenter() {
        if(mPresenter != null) {
            // The loader is stopped before the listener is cleared and the presenter destroyed.
            // The field is then nulled, so a later onCreate builds a new presenter.
            mPresenter.stopLoader();
            mPresenter.setActionListener(null);
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Without a container, the content fills the whole Activity.
        if(mFlowViewContainer != null) {
            mFlowViewContainer.setContentView(layoutResID);
        } else {
            mActivity.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if(mFlowViewContainer != null) {
            mFlowViewContainer.setContentView(view);
        } else {
            mActivity.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if(mFlowViewContainer != null) {
            mFlowViewContainer.setContentView(view, params);
        } else {
            mActivity.setContentView(view, params);
        }
    }

    @Override
    public final Context getContext() {
        // The Activity is preferred, and the container's context is used only when the Activity is
        // null.
        return mActivity != null ? mActivity : mFlowViewContainer != null ? mFlowViewContainer.getContext() : null;
    }
}
