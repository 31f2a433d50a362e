/*
 * Same delegation as BaseLoadingFlowView, but built on BaseRecyclerFlowView. Content-view and
 * loading calls go to a DefaultLoadingFlowView created on first use, which calls back through
 * superSetContentView and createLoadingView. Unlike BaseLoadingFlowView, it keeps no flag for
 * whether loading is shown.
 */
package com.tencent.cloud.iov.common.flow.view.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.cloud.iov.common.flow.view.ILoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.recycler.flow.BaseRecyclerFlowView;
import com.tencent.cloud.uikit.ui.widget.IovLoadingView;

/**
 * 具有加载视图功能的 RecyclerFlowView 基类，内容视图与加载视图的设置委托给 {@link DefaultLoadingFlowView}
 *
 * @param <P> 活动对应的 presenter 类
 */
public abstract class BaseLoadingRecyclerFlowView<P extends IPresenter>
    extends BaseRecyclerFlowView<P> implements ILoadingFlowView {

  private ILoadingFlowView mDelegate;

  public BaseLoadingRecyclerFlowView(Activity holder) {
    super(holder);
  }

  public BaseLoadingRecyclerFlowView(Activity holder, IContentViewContainer contentView) {
    super(holder, contentView);
  }

  @Override
  public void setContentView(int layoutResID) {
    ensureDelegate();
    mDelegate.setContentView(layoutResID);
  }

  @Override
  public void setContentView(View view) {
    ensureDelegate();
    mDelegate.setContentView(view);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    ensureDelegate();
    mDelegate.setContentView(view, layoutParams);
  }

  @Override
  public void superSetContentView(View view, ViewGroup.LayoutParams layoutParams) {
    // Must call the superclass setter directly. Routing it through setContentView would re-enter
    // the delegate, which calls this method again.
    super.setContentView(view, layoutParams);
  }

  @Override
  public final void showLoadingView() {
    ensureDelegate();
    mDelegate.showLoadingView();
  }

  @Override
  public final void showLoadingView(CharSequence message) {
    ensureDelegate();
    mDelegate.showLoadingView(message);
  }

  @Override
  public final void hideLoadingView() {
    ensureDelegate();
    mDelegate.hideLoadingView();
  }

  @Override
  public IovLoadingView createLoadingView() {
    // Subclasses can override this to supply another loading widget. The delegate calls it only
    // once, when the loading view is first needed.
    return new IovLoadingView(getContext());
  }

  private void ensureDelegate() {
    if (mDelegate == null) {
      mDelegate = new DefaultLoadingFlowView(this);
    }
  }
}
