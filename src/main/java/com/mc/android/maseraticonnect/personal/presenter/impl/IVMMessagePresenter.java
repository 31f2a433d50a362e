/*
 * Supplies an IVMMessageLoader and adds no requests, subject or teardown of its own, so everything
 * else comes from PersonalCenterFlowPresenter.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.mc.android.maseraticonnect.personal.loader.IVMMessageLoader;
import com.mc.android.maseraticonnect.personal.presenter.IIVMMessagePresenter;

public class IVMMessagePresenter extends PersonalCenterFlowPresenter<IVMMessageLoader> implements IIVMMessagePresenter {
    @Override
    protected IVMMessageLoader createLoader() {
        return new IVMMessageLoader();
    }
}
