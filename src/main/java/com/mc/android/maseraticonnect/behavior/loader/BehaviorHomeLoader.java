/*
 * Routes behavior, vehicle-position and car-detail requests from the screens to the repositories,
 * always subscribing on the io scheduler. Methods that return an Observable leave the result
 * thread and the stream's lifetime to the caller. Methods that take a SimpleObserver subscribe it
 * themselves, switch delivery to the main thread and end early through takeUntil on the single
 * BehaviorSubject this loader creates lazily and shares across those calls. Pushing any item into
 * that subject completes every such request still in flight.
 */
package com.mc.android.maseraticonnect.behavior.loader;

import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.mc.android.maseraticonnect.behavior.modle.CarPositionUpdateResponse;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.mc.android.maseraticonnect.behavior.repo.home.BehaviorHomeRepository;
import com.mc.android.maseraticonnect.binding.modle.car.CarDetailResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarDinRequest;
import com.mc.android.maseraticonnect.binding.repo.car.CarRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class BehaviorHomeLoader extends BehaviorFlowLoader {

    /**
     * Public so that owners can push into it. A BehaviorSubject replays its latest item to new
     * subscribers, so after one emission every later takeUntil request here completes as soon as
     * it subscribes.
     */
    public BehaviorSubject<BaseResponse> mBehaviorSubject;

    /**
     * The caller subscribes and picks the observe thread. Unlike the observer overload below,
     * nothing cancels this stream when the subject fires.
     */
    public Observable<BaseResponse<BehaviorInfoEntity>> getBehaviorInfo(){
        return BehaviorHomeRepository.getInstance().getBehaviorInfo()
                .subscribeOn(Schedulers.io());
    }
    public Observable<BaseResponse<BehaviorSetResultEntity>> setBehaviorStatus(BehaviorSetEntity bean){
        return BehaviorHomeRepository.getInstance().setBehaviorStatus(bean)
                .subscribeOn(Schedulers.io());
    }

    public void getBehaviorInfo(SimpleObserver<BaseResponse<BehaviorInfoEntity>> observer) {
        BehaviorHomeRepository.getInstance().getBehaviorInfo()
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Forwards the time string unchanged to the repository's test call, with the same main-thread
     * delivery and subject-based cancellation as the other observer methods.
     */
    public void test(String time,SimpleObserver<Object> observer) {
        BehaviorHomeRepository.getInstance().test(time)
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    public Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdate() {
        return BehaviorHomeRepository.getInstance().carPositonUpdate()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Passes the key through unchanged and, like carPositonUpdate, returns an io-scheduled stream
     * that the caller must subscribe to.
     */
    public Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdatePolling(String carPositionUpdateKey) {
        return BehaviorHomeRepository.getInstance().carPositonUpdatePolling(carPositionUpdateKey)
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<BehaviorResultEntity>> getBehaviorStatusResult(String key){
        return BehaviorHomeRepository.getInstance().getBehaviorStatusResult(key)
                .subscribeOn(Schedulers.io());
    }

    public void getBehaviorStatusResult( String key,SimpleObserver<BaseResponse<BehaviorResultEntity>> observer) {
        BehaviorHomeRepository.getInstance().getBehaviorStatusResult(key)
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }



    public Observable<BaseResponse<CarLocationResponse>> carLocation() {
        return BehaviorHomeRepository.getInstance().carLocation()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Creates the subject on first use and returns the same instance afterwards, so all the
     * observer-style requests share one cancel signal.
     */
    public BehaviorSubject<BaseResponse> getBehaviorSubject() {
        if (mBehaviorSubject != null) {
            return mBehaviorSubject;
        }
        mBehaviorSubject = BehaviorSubject.create();
        return mBehaviorSubject;
    }

    public void setBehaviorStatus(BehaviorSetEntity bean, SimpleObserver<BaseResponse<BehaviorSetResultEntity>> observer) {
        BehaviorHomeRepository.getInstance().setBehaviorStatus(bean)
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Goes to CarRepository rather than the behavior repository, with the same io scheduling.
     */
    public Observable<BaseResponse<CarDetailResponse>> getCarDetail(CarDinRequest request) {
        return CarRepository.getInstance().getCarDetail(request)
                .subscribeOn(Schedulers.io());
    }
}
