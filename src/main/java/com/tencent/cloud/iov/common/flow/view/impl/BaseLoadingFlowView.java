/*
 * Base flow view that sends every content-view and loading-view call to a DefaultLoadingFlowView
 * made on first use. That delegate wraps the content in a container that also holds the loading
 * view. The delegate calls back into superSetContentView to reach BaseFlowView's own setter, and
 * into createLoadingView, which subclasses may override. The show and hide methods are final and
 * record the visible state in mIsShowLoading before delegating.
 */
package com.tencent.cloud.iov.common.flow.view.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.cloud.iov.common.flow.view.ILoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.flow.view.impl.BaseFlowView;
import com.tencent.cloud.uikit.ui.widget.IovLoadingView;

/**
 * 具有加载视图功能的 FlowView 基类，内容视图与加载视图的设置委托给 {@link DefaultLoadingFlowView}
 *
 *
 * @param <T> 活动对应的 presenter 类
 */
public abstract class BaseLoadingFlowView<T extends IPresenter> extends BaseFlowView<T>
    implements ILoadingFlowView {

  /**
   * Created lazily by ensureDelegate, so every method that touches it calls ensureDelegate first.
   */
  private ILoadingFlowView mDelegate;

  // 加载视图当前是否处于显示状态
  public boolean mIsShowLoading;

  public BaseLoadingFlowView(Activity holder) {
    super(holder);
  }

  public BaseLoadingFlowView(Activity holder, IContentViewContainer contentView) {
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
    // Calls BaseFlowView's setter and skips this class's override. Calling setContentView here
    // would hand the view back to the delegate, which calls this method again without end.
    super.setContentView(view, layoutParams);
  }

  @Override
  public final void showLoadingView() {
    mIsShowLoading = true;
    ensureDelegate();
    mDelegate.showLoadingView();
  }

  @Override
  public final void showLoadingView(CharSequence message) {
    mIsShowLoading = true;
    ensureDelegate();
    mDelegate.showLoadingView(message);
  }

  @Override
  public final void hideLoadingView() {
    mIsShowLoading = false;
    ensureDelegate();
    mDelegate.hideLoadingView();
  }

  @Override
  public IovLoadingView createLoadingView() {
    return new IovLoadingView(getContext());
  }

  private void ensureDelegate() {
    if (mDelegate == null) {
      mDelegate = new DefaultLoadingFlowView(this);
    }
  }
}
