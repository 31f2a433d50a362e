/*
 * Abstract base for mall presenters that fixes the flow presenter's value type to String and its
 * loader to a MallModuleLoader subtype.
 */
package com.jalsalio.android.maseraticonnect.mvp.presenters;

import com.jalsalio.android.maseraticonnect.mvp.loader.MallModuleLoader;
import com.tencent.cloud.iov.flow.presenter.impl.BaseFlowPresenter;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Observer;

public abstract class MallModulePresenter<LOADER extends MallModuleLoader> extends BaseFlowPresenter<String, LOADER>{

    /**
     * Supplies a plain SimpleObserver as the String observer that BaseFlowPresenter asks for;
     * subclasses may override it.
     */
    @Override
    protected Observer<String> createObserver() {
        return new SimpleObserver<>();
    }

}
