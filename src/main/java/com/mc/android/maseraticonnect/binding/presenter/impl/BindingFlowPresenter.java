/*
 * Common base for the binding presenters, fixing the base presenter's first type argument to
 * String and its loader to a BindingFlowLoader subtype.
 */
package com.mc.android.maseraticonnect.binding.presenter.impl;

import com.mc.android.maseraticonnect.binding.loader.BindingFlowLoader;
import com.tencent.cloud.iov.flow.presenter.impl.BaseFlowPresenter;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Observer;

public abstract class BindingFlowPresenter<LOADER extends BindingFlowLoader> extends BaseFlowPresenter<String, LOADER> {

    @Override
    protected Observer<String> createObserver() {
        return new SimpleObserver<>();
    }

}
