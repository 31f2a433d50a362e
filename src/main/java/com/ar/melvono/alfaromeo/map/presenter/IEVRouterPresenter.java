/*
 * Presenter interface that declares no methods beyond those of IPresenter.
 */
package com.ar.melvono.alfaromeo.map.presenter;

import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IEVRouterPresenter extends IPresenter {
}
