/*
 * Requests the list of plates and reports it to the action listener under CAR_GET_PLATE_LIST.
 * Unlike the other presenters, it hands a ready observer to the loader instead of building the
 * chain itself.
 */
package com.mc.android.maseraticonnect.binding.presenter.impl;

import com.mc.android.maseraticonnect.binding.loader.PlateLoader;
import com.mc.android.maseraticonnect.binding.modle.bind.PlateResponse;
import com.mc.android.maseraticonnect.binding.presenter.IPlatePresenter;
import com.mc.android.maseraticonnect.binding.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import java.util.List;

import io.reactivex.subjects.BehaviorSubject;

public class PlatePresenter extends BindingFlowPresenter<PlateLoader> implements IPlatePresenter {

    /**
     * Completed in onDestroy like the other presenters' subjects; getPlateList does not chain onto
     * it.
     */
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
     * The loader ends the request with its own subject and answers on the main thread.
     */
    @Override
    public void getPlateList() {
        // Because the observer is handed to the loader and not subscribed here, this presenter's
        // takeUntil and observeOn are not part of this request.
        getLoader().getPlateList(new CommonExceptionObserver<List<PlateResponse>>(this) {
            @Override
            public void onNext(BaseResponse<List<PlateResponse>> response) {
                super.onNext(response);
                // The list is forwarded without inspection, so an empty list reaches the listener
                // just like a full one.
                getActionListener().onAction("CAR_GET_PLATE_LIST", response);
            }
        });
    }
}
