/*
 * Serves the car binding screens with VIN recognition, dealer store lookup, car status, the bind
 * request, the customer phone, and province and city lists. Most request methods return an
 * Observable with only subscribeOn(Schedulers.io()) added. getProvince and getCity are different:
 * they subscribe the given SimpleObserver themselves, deliver on the Android main thread, and stop
 * early through one shared BehaviorSubject.
 */
package com.mc.android.maseraticonnect.binding.loader;

import com.mc.android.maseraticonnect.binding.modle.bind.BcallResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.BindCarRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.CityRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.CityResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.ProvinceResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.RecognitionVinRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.RecognitionVinResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.StoreRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.StoreResponse;
import com.mc.android.maseraticonnect.binding.repo.bind.BindCarRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class BindCarLoader extends BindingFlowLoader {

    public Observable<BaseResponse<RecognitionVinResponse>> recognitionVin(RecognitionVinRequest request) {
        return BindCarRepository.getInstance().recognitionVin(request)
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<List<StoreResponse>>> getStore(StoreRequest request) {
        return BindCarRepository.getInstance().getStore(request)
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<GetCarInfoResponse>> getCarInfo(GetCarInfoRequest request) {
        return BindCarRepository.getInstance().getCarInfo(request)
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<Void>> bindCar(BindCarRequest request) {
        return BindCarRepository.getInstance().bindCar(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * takeUntil completes the stream as soon as the subject emits, so a response not yet passed on
     * is dropped. observeOn then hands results and completion to the main thread. No Disposable is
     * returned, so the subject is the only way to stop the request.
     */
    public void getProvince(SimpleObserver<BaseResponse<List<ProvinceResponse>>> simpleObserver) {
        BindCarRepository.getInstance().getProvince()
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }

    /**
     * Follows the same pattern as getProvince, keyed by the CityRequest. It shares the same
     * subject, so one emission stops both streams.
     */
    public void getCity(CityRequest request, SimpleObserver<BaseResponse<List<CityResponse>>> simpleObserver) {
        BindCarRepository.getInstance().getCity(request)
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }


    /**
     * Created lazily by getBehaviorSubject and then reused for every later call. A BehaviorSubject
     * replays its latest item to new subscribers, so once anything has been emitted, a later
     * getProvince or getCity completes at once without results.
     */
    public BehaviorSubject<BaseResponse> mBehaviorSubject;

    public BehaviorSubject<BaseResponse> getBehaviorSubject() {
        if (mBehaviorSubject != null) {
            return mBehaviorSubject;
        }
        mBehaviorSubject = BehaviorSubject.create();
        return mBehaviorSubject;
    }

    public Observable<BaseResponse<BcallResponse>> getCustomerPhone() {
        return BindCarRepository.getInstance().getCustomerPhone()
                .subscribeOn(Schedulers.io());
    }

}
