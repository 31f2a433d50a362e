/*
 * Fetches car info for a request. The loader's Observable is ended by the shared subject on
 * destroy, observed on the main thread and passed to the action listener.
 */
package com.mc.android.maseraticonnect.binding.presenter.impl;

import com.mc.android.maseraticonnect.binding.loader.AuthHomeLoader;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoResponse;
import com.mc.android.maseraticonnect.binding.presenter.IAuthHomePresenter;
import com.mc.android.maseraticonnect.binding.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class AuthHomePresenter extends BindingFlowPresenter<AuthHomeLoader> implements IAuthHomePresenter {

    /**
     * This subject never emits, so completing it in onDestroy is what ends the request chain via
     * takeUntil.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected AuthHomeLoader createLoader() {
        return new AuthHomeLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    public void getCarInfo(GetCarInfoRequest request) {
        getLoader()
                .getCarInfo(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<GetCarInfoResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<GetCarInfoResponse> response) {
                        super.onNext(response);
                        // BindCarPresenter uses the same key for its car-info result, so a
                        // listener shared by both can't tell the source from the key alone.
                        getActionListener().onAction("BIND_CAR_GET_CAR_INFO", response);
                    }
                });
    }

}
