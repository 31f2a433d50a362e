/*
 * Declares a presenter type with no calls of its own beyond IPresenter.
 */
package com.mc.android.maseraticonnect.personal.presenter;

import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IIVMMessagePresenter extends IPresenter {

}
