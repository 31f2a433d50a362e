/*
 * Adds no methods to IPresenter; it only types the reason presenter.
 */
package com.mc.android.maseraticonnect.account.presenter;

import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IAccountRemoveReasonPresenter extends IPresenter {}
