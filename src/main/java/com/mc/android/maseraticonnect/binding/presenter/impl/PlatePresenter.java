package com.mc.android.maseraticonnect.binding.presenter.impl;

import com.mc.android.maseraticonnect.binding.loader.PlateLoader;
import com.mc.android.maseraticonnect.binding.presenter.IPlatePresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Presenter for plates. It has the same lifecycle subject as the others, but no request here
 * subscribes to it.
 */
public class PlatePresenter extends BindingFlowPresenter<PlateLoader> implements IPlatePresenter {

    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected PlateLoader createLoader() {
        return new PlateLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    /**
     * getPlateList has an empty body. It sends no request and makes no listener callback.
     */
    @Override
    public void getPlateList() {
    }
}
