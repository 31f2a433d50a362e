/*
 * Base for the account flow views that show a loading state. It forwards both constructor forms to
 * the parent loading view, and it hands every request failure reported through onRequestException,
 * along with this view, to one shared exception handler.
 */
package com.mc.android.maseraticonnect.account.view.impl;

import android.app.Activity;

import com.mc.android.maseraticonnect.account.util.RequestExceptionUtils;
import com.mc.android.maseraticonnect.account.view.IAccountBaseView;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;

public abstract class AccountBaseLoadingFlowView<T extends IPresenter>
    extends BaseLoadingFlowView<T> implements IAccountBaseView {

  public AccountBaseLoadingFlowView(Activity activity) {
    super(activity);
  }

  public AccountBaseLoadingFlowView(Activity activity,
      IContentViewContainer contentViewContainer) {
    super(activity, contentViewContainer);
  }

  @Override
  public void onRequestException(Throwable throwable) {
    RequestExceptionUtils.handleException(this, throwable);
  }


}
