/*
 * Does the actual content and loading-view work for a host flow view. Until a FrameLayout
 * container exists, content goes straight to the host's superSetContentView. The container is
 * created by the first showLoadingView or by setContentView with a layout id. Once it exists, each
 * new content view replaces the old one inside it, the loading view is kept on top, and the host
 * is given the container.
 */
package com.tencent.cloud.iov.common.flow.view.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.cloud.iov.common.flow.view.ILoadingFlowView;
import com.tencent.cloud.uikit.ui.widget.IovLoadingView;

/**
 * 默认的继承委托类，设置顺序 curContentView -> curContentContainer -> loading view container -> super view
 *
 */
public final class DefaultLoadingFlowView implements ILoadingFlowView {

  private final ILoadingFlowView mActualFlowView;

  private View mContentView;
  private FrameLayout mContentContainer;
  private IovLoadingView mLoadingView;

  public DefaultLoadingFlowView(@NonNull ILoadingFlowView actualFlowView) {
    mActualFlowView = actualFlowView;
  }

  /**
   * 设置内容视图
   *
   * @param layoutResID 该布局 xml 资源 id
   */
  @Override
  public void setContentView(int layoutResID) {
    // The container is created here so the inflated layout gets parent layout params. As a result,
    // later content always goes through the container even if loading is never shown.
    ensureContentContainer();
    View view = LayoutInflater.from(getContext())
        .inflate(layoutResID, mContentContainer, false);
    setContentView(view);
  }

  /**
   * 设置内容视图
   *
   * @param view 具体视图对象
   */
  @Override
  public void setContentView(View view) {
    setContentView(view, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  /**
   * 设置内容视图
   *
   * @param view 具体视图对象
   * @param layoutParams 该视图的布局参数
   */
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    if (mContentContainer != null) {
      // On the first call mContentView is null, so indexOfChild finds nothing and nothing is
      // removed.
      if (mContentContainer.indexOfChild(mContentView) != -1) {
        mContentContainer.removeView(mContentView);
      }

      if (mContentContainer.indexOfChild(view) == -1) {
        mContentContainer.addView(view);
      }

      // addView put the new content last and so on top; this puts the loading view back above it.
      if (mLoadingView != null) {
        mLoadingView.bringToFront();
      }

      mActualFlowView.superSetContentView(mContentContainer, layoutParams);
    } else {
      mActualFlowView.superSetContentView(view, layoutParams);
    }

    mContentView = view;
  }

  /**
   * 显示加载进度问询提示框
   */
  @Override
  public void showLoadingView() {
    showLoadingView(null);
  }

  /**
   * 显示加载进度问询提示框
   */
  @Override
  public void showLoadingView(CharSequence message) {
    if (mContentContainer == null) {
      ensureContentContainer();

      // Content already attached to the host is moved into the container, and the container takes
      // its place in that parent. Content set afterwards goes into the container directly.
      if (mContentView != null) {
        ViewGroup parent = (ViewGroup) mContentView.getParent();

        parent.removeView(mContentView);

        parent.addView(mContentContainer);

        mContentContainer.addView(mContentView);
      }
    }

    ensureLoadingView();

    mLoadingView.setVisibility(View.VISIBLE);
    mLoadingView.setText(message);
  }

  /**
   * 隐藏加载进度问询提示框
   */
  @Override
  public void hideLoadingView() {
    if (mLoadingView != null) {
      mLoadingView.setVisibility(View.GONE);
    }
  }

  /**
   * 创建加载进度问询提示框的实现对象，基于 `{@link IovLoadingView}`
   *
   * @return 基于 `IovLoadingView`
   */
  @Override
  public IovLoadingView createLoadingView() {
    return mActualFlowView.createLoadingView();
  }

  /**
   * 使用 FrameLayout 载体作为加载视图界面的视图中转
   */
  private void ensureContentContainer() {
    if (mContentContainer == null) {
      mContentContainer = new FrameLayout(getContext());
      mContentContainer
          .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT));
    }
  }

  /**
   * 添加加载进度问询提示框视图
   */
  private void ensureLoadingView() {
    if (mLoadingView == null) {
      mLoadingView = createLoadingView();
      mLoadingView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT));

      // Relies on showLoadingView having created the container first. Being added after the
      // content places it above the content in the FrameLayout.
      mContentContainer.addView(mLoadingView);
    }
  }

  /**
   * 获取所处的 `Context`
   *
   * @return `Context`
   */
  @Override
  public Context getContext() {
    return mActualFlowView.getContext();
  }

  /**
   * Left empty because this object is only ever the delegate. It calls superSetContentView on its
   * host, never on itself.
   */
  @Override
  public void superSetContentView(View view, ViewGroup.LayoutParams layoutParams) {
  }
}
