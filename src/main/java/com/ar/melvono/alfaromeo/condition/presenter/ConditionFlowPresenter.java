/*
 * Base presenter for the condition screens, fixing the base presenter's data type to String and
 * its loader to a ConditionLoader subtype.
 */
package com.ar.melvono.alfaromeo.condition.presenter;

import com.ar.melvono.alfaromeo.condition.loader.ConditionLoader;
import com.tencent.cloud.iov.flow.presenter.impl.BaseFlowPresenter;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Observer;

public abstract class ConditionFlowPresenter<LOADER extends ConditionLoader> extends BaseFlowPresenter<String, LOADER> {
    /**
     * Hands the base class a plain SimpleObserver; this class adds no result handling of its own.
     */
    @Override
    protected Observer<String> createObserver() {
        return new SimpleObserver<>();
    }
}
