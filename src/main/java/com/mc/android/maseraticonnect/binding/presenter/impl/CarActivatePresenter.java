/*
 * Runs car activation and vehicle certification: starting activation with a code, fetching the
 * activation result, fetching the certification auth type and submitting certification. Each
 * loader Observable is ended by takeUntil on a subject that onDestroy completes, delivered on the
 * Android main thread and forwarded to the action listener by key. Three of the four observers
 * also override onError to send a new BaseResponse with code 500 under the same key, so the
 * listener hears back on failure. activateCar has no such override, and its failures reach only
 * CommonExceptionObserver.
 */
package com.mc.android.maseraticonnect.binding.presenter.impl;

import com.mc.android.maseraticonnect.binding.loader.CarActivateLoader;
import com.mc.android.maseraticonnect.binding.modle.bind.BindGetAuthTypeRequestBean;
import com.mc.android.maseraticonnect.binding.modle.bind.BindGetAuthTypeResponseBean;
import com.mc.android.maseraticonnect.binding.modle.bind.CarActivateResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarActivateResultResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.VehicleCertificationRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.VehicleCertificationResponse;
import com.mc.android.maseraticonnect.binding.presenter.ICarActivatePresenter;
import com.mc.android.maseraticonnect.binding.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class CarActivatePresenter extends BindingFlowPresenter<CarActivateLoader> implements ICarActivatePresenter {

    /**
     * This subject never emits, and its completion in onDestroy is the only thing that ends these
     * chains early.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected CarActivateLoader createLoader() {
        return new CarActivateLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    /**
     * 激活车辆
     *
     * @param activateCode 激活码
     */
    @Override
    public void activateCar(String activateCode) {
        // The code is passed to the loader unchanged, with no null or empty check made here.
        getLoader()
                .activateCar(activateCode)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarActivateResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<CarActivateResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("CAR_ACTIVATE", response);
                    }
                });
    }

    @Override
    public void getActivateCarResult(String activateCode, String requestId) {
        // Both activateCode and requestId go to the loader unchanged, and the result arrives under
        // GET_CAR_ACTIVATE_RESULT whether the call succeeds or fails.
        getLoader()
                .getActivateCarResult(activateCode, requestId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<GetCarActivateResultResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<GetCarActivateResultResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("GET_CAR_ACTIVATE_RESULT", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so the shared observer handles the exception
                        // before the listener is told.
                        super.onError(e);
                        // Builds a new BaseResponse with only code 500 set, for any kind of error.
                        // The listener tells failure from success by this code, because no other
                        // field is filled in here.
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setCode(500);
                        getActionListener().onAction("GET_CAR_ACTIVATE_RESULT", baseResponse);
                    }
                });
    }

    @Override
    public void getActivateCarAuthType(BindGetAuthTypeRequestBean bindGetAuthTypeRequestBean) {
        getLoader()
                .getActivateCarAuthType(bindGetAuthTypeRequestBean)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<BindGetAuthTypeResponseBean>(this) {
                    @Override
                    public void onNext(BaseResponse<BindGetAuthTypeResponseBean> response) {
                        super.onNext(response);
                        getActionListener().onAction("VEHICLE_CERTIFICATION_GET_AUTH_TYPE", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // This follows the same failure path as the activation result: code 500
                        // under VEHICLE_CERTIFICATION_GET_AUTH_TYPE.
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setCode(500);
                        getActionListener().onAction("VEHICLE_CERTIFICATION_GET_AUTH_TYPE", baseResponse);
                    }
                });
    }

    @Override
    public void vehicleCertification(VehicleCertificationRequest request) {
        getLoader()
                .vehicleCertification(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<VehicleCertificationResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<VehicleCertificationResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("VEHICLE_CERTIFICATION", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the listener gets code 500 under VEHICLE_CERTIFICATION, the
                        // same key as success, so it must check the code before reading the
                        // payload.
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setCode(500);
                        getActionListener().onAction("VEHICLE_CERTIFICATION", baseResponse);
                    }
                });
    }

}
