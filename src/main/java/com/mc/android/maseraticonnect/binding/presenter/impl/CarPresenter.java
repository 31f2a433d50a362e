/*
 * Turns car-management requests into loader calls and reports each server reply to the action
 * listener under a string key. Every public method builds the same chain: the loader returns the
 * request observable, takeUntil ties it to the shared mBehaviorSubject, observeOn moves delivery
 * to the Android main thread, and a CommonExceptionObserver runs its base onNext before passing
 * the key and response to getActionListener().onAction. onDestroy completes that subject, which
 * ends requests still in flight, so it should be the last call made on an instance.
 */
package com.mc.android.maseraticonnect.binding.presenter.impl;

import com.mc.android.maseraticonnect.binding.loader.CarLoader;
import com.mc.android.maseraticonnect.binding.modle.PersonalInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.PersonalInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.AuthTypeRequest;
import com.mc.android.maseraticonnect.binding.modle.car.CarDetailResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarDinRequest;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.binding.modle.car.ChangeCarInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.car.IsPinExistResponse;
import com.mc.android.maseraticonnect.binding.modle.car.UnbindCommonCarRequest;
import com.mc.android.maseraticonnect.binding.modle.car.UnbindTelematicsRequest;
import com.mc.android.maseraticonnect.binding.modle.car.UnbindUsedCarRequest;
import com.mc.android.maseraticonnect.binding.presenter.ICarPresenter;
import com.mc.android.maseraticonnect.binding.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.subjects.BehaviorSubject;

public class CarPresenter extends BindingFlowPresenter<CarLoader> implements ICarPresenter {

    /**
     * Lifetime signal shared by every request in this presenter; the shown code never emits an
     * item on it and only completes it in onDestroy. Because a BehaviorSubject replays its
     * terminal event to late subscribers, any request started after onDestroy completes at once
     * and never reaches the listener.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected CarLoader createLoader() {
        return new CarLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown; completing the subject makes each takeUntil chain dispose
        // its upstream request and complete, so a reply that arrives later is dropped rather than
        // handed to a torn-down listener.
        mBehaviorSubject.onComplete();
    }

    @Override
    public void getCarList(int status) {
        // status goes to the loader unchanged, and the loader decides what it means. The reply is
        // observed on the main thread, so the listener may update views directly.
        getLoader().getCarList(status)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarListResponse>(CarPresenter.this) {
                    @Override
                    public void onNext(@NonNull BaseResponse<CarListResponse> response) {
                        // The base observer's handling runs first for every reply that reaches
                        // onNext. Keep this call ahead of onAction in each method so that the
                        // shared handling is never skipped or reordered.
                        super.onNext(response);
                        // The listener tells replies apart only by this key, so renaming it breaks
                        // any code that switches on CAR_GET_CAR_LIST.
                        getActionListener().onAction("CAR_GET_CAR_LIST", response);
                    }
                });
    }

    @Override
    public void getCarDetail(CarDinRequest request) {
        getLoader().getCarDetail(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarDetailResponse>(CarPresenter.this) {
                    @Override
                    public void onNext(@NonNull BaseResponse<CarDetailResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("CAR_GET_CAR_DETAIL", response);
                    }
                });
    }

    @Override
    public void changeDefaultCar(CarDinRequest request) {
        // Void as the type argument means no typed body is read from this reply, which is why
        // onNext takes a raw BaseResponse.
        getLoader().changeDefaultCar(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(CarPresenter.this) {
                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("CAR_CHANGE_DEFAULT_CAR", response);
                    }
                });
    }

    @Override
    public void unbindCar(UnbindCommonCarRequest request) {
        // This is one of three unbindCar overloads; Java picks one at compile time from the
        // declared type of the request, and each calls the matching loader overload.
        getLoader().unbindCar(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(CarPresenter.this) {
                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        super.onNext(response);
                        // All three overloads report under the same CAR_UNBIND_CAR key, so the key
                        // alone does not say which kind of unbind finished; a caller that needs to
                        // know must keep that context itself.
                        getActionListener().onAction("CAR_UNBIND_CAR", response);
                    }
                });
    }

    @Override
    public void unbindCar(UnbindTelematicsRequest request) {
        getLoader().unbindCar(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(CarPresenter.this) {
                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("CAR_UNBIND_CAR", response);
                    }
                });
    }

    @Override
    public void unbindCar(UnbindUsedCarRequest request) {
        getLoader().unbindCar(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(CarPresenter.this) {
                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("CAR_UNBIND_CAR", response);
                    }
                });
    }

    @Override
    public void changeCarInfo(ChangeCarInfoRequest changeCarInfoRequest) {
        getLoader().changeCarInfo(changeCarInfoRequest)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(CarPresenter.this) {
                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("CAR_CHANGE_CAR_INFO", response);
                    }
                });
    }

    @Override
    public void isPinExist() {
        // Takes no argument, so which PIN is checked is decided inside the loader. The typed
        // IsPinExistResponse is forwarded as received.
        getLoader().isPinExist()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<IsPinExistResponse>(this) {
                    @Override
                    public void onNext(@NonNull BaseResponse<IsPinExistResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("IS_PIN_EXIST", response);
                    }
                });
    }

    @Override
    public void getAuthType(AuthTypeRequest authTypeRequest) {
        // The observer's type argument is Void, so whatever auth type the server sends is not read
        // as a typed body here; the listener receives the raw BaseResponse and must read it from
        // there.
        getLoader().getAuthType(authTypeRequest)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("GET_AUTH_TYPE", response);
                    }
                });
    }

    @Override
    public void getPersonalInfo(PersonalInfoRequest personalInfoRequest) {
        getLoader().getPersonalInfo(personalInfoRequest)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<PersonalInfoResponse>(this) {
                    @Override
                    public void onNext(@NonNull BaseResponse<PersonalInfoResponse> response) {
                        super.onNext(response);
                        // Forwards the typed PersonalInfoResponse unchanged; this presenter does
                        // not inspect or cache it.
                        getActionListener().onAction("GET_PERSONAL_INFO", response);
                    }
                });
    }
}
