/*
 * Contract for a flow view that can cover its content with a loading view. superSetContentView
 * lets a delegate reach the host's own content-view setter without going back through the
 * overridden one. createLoadingView is the hook that supplies the loading widget.
 */
package com.tencent.cloud.iov.common.flow.view;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.uikit.ui.widget.IovLoadingView;

/**
 * 该接口是为 `{@link com.tencent.cloud.iov.flow.view.impl.BaseFlowView}` 提供加载视图支持, 请尽量继承
 * `{@link com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView}` 构建 FlowView
 *
 */
public interface ILoadingFlowView extends IContentViewContainer {

  void superSetContentView(View view, ViewGroup.LayoutParams layoutParams);

  void showLoadingView();

  void showLoadingView(CharSequence message);

  void hideLoadingView();

  IovLoadingView createLoadingView();
}
