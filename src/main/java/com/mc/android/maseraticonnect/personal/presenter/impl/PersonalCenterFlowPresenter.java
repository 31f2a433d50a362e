/*
 * Shared base for the personal center presenters: it fixes the base flow presenter's event type to
 * String, limits the loader to PersonalCenterFlowLoader subtypes and supplies a SimpleObserver as
 * the String observer.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.mc.android.maseraticonnect.personal.loader.PersonalCenterFlowLoader;
import com.tencent.cloud.iov.flow.presenter.impl.BaseFlowPresenter;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Observer;

/**
 * @Function: Presenter基类
 */
public abstract class PersonalCenterFlowPresenter<LOADER extends PersonalCenterFlowLoader> extends BaseFlowPresenter<String, LOADER> {

    /**
     * Every subclass inherits this observer unless it overrides the method.
     */
    @Override
    protected Observer<String> createObserver() {
        return new SimpleObserver<>();
    }
}
