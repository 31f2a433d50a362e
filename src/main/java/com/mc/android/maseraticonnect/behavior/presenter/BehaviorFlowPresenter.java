/*
 * Abstract base for behavior presenters whose loader extends BehaviorFlowLoader. It fixes the flow
 * data type to String and supplies a new SimpleObserver as that flow's observer.
 */
package com.mc.android.maseraticonnect.behavior.presenter;

import com.mc.android.maseraticonnect.behavior.loader.BehaviorFlowLoader;
import com.tencent.cloud.iov.flow.presenter.impl.BaseFlowPresenter;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Observer;

public abstract class BehaviorFlowPresenter<LOADER extends BehaviorFlowLoader>
        extends BaseFlowPresenter<String, LOADER> {


    @Override
    protected Observer<String> createObserver() {
        return new SimpleObserver<>();
    }
}
