/*
 * Declares one call that fetches map information and takes no arguments.
 */
package com.mc.android.maseraticonnect.personal.presenter;

import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IMapInfoPresenter extends IPresenter {
    void getMapInfo();
}
