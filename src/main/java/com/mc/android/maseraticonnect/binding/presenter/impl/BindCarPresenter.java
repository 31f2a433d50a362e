/*
 * Runs the car-binding requests: VIN recognition, store lookup, car info, the bind itself and a
 * customer phone lookup. Every method follows one path. The loader builds the Observable,
 * takeUntil ties it to a subject that onDestroy completes, and observeOn moves delivery to the
 * Android main thread. The observer then forwards the BaseResponse to the action listener under
 * its own key, after CommonExceptionObserver's onNext. The calls share no state but that subject,
 * so the caller decides their order, such as when to call bindCar relative to the lookups.
 */
package com.mc.android.maseraticonnect.binding.presenter.impl;

import com.mc.android.maseraticonnect.binding.loader.BindCarLoader;
import com.mc.android.maseraticonnect.binding.modle.bind.BcallResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.BindCarRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.RecognitionVinRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.RecognitionVinResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.StoreRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.StoreResponse;
import com.mc.android.maseraticonnect.binding.presenter.IBindCarPresenter;
import com.mc.android.maseraticonnect.binding.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class BindCarPresenter extends BindingFlowPresenter<BindCarLoader> implements IBindCarPresenter {

    /**
     * This subject is completed once in onDestroy and never emits, so that completion is what ends
     * pending chains.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected BindCarLoader createLoader() {
        return new BindCarLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs after the base teardown. From here on, new chains end as soon as they
        // subscribe, because the subject has already completed.
        mBehaviorSubject.onComplete();
    }

    @Override
    public void recognitionVin(RecognitionVinRequest request) {
        getLoader()
                .recognitionVin(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<RecognitionVinResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<RecognitionVinResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("BIND_CAR_RECOGNITION_VIN", response);
                    }
                });
    }

    @Override
    public void getStore(StoreRequest request) {
        // The stores come back as a list in one BaseResponse, delivered once under
        // BIND_CAR_GET_STORE, and an empty list is passed on as it is.
        getLoader()
                .getStore(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<List<StoreResponse>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<StoreResponse>> response) {
                        super.onNext(response);
                        getActionListener().onAction("BIND_CAR_GET_STORE", response);
                    }
                });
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
                        // AuthHomePresenter uses the same key for its car-info result, so code
                        // handling BIND_CAR_GET_CAR_INFO serves both.
                        getActionListener().onAction("BIND_CAR_GET_CAR_INFO", response);
                    }
                });
    }

    @Override
    public void bindCar(BindCarRequest request) {
        getLoader()
                .bindCar(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("BIND_CAR_BIND_CAR", response);
                    }

                });
    }

    @Override
    public void getCustomerPhone() {
        getLoader()
                .getCustomerPhone()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<BcallResponse>(this) {

                    @Override
                    public void onNext(BaseResponse<BcallResponse> response) {
                        super.onNext(response);
                        // ACTION_CUSTOMER_PHONE has no BIND_CAR_ prefix, unlike the other keys in
                        // this class.
                        getActionListener().onAction("ACTION_CUSTOMER_PHONE", response);
                    }
                });
    }

}
