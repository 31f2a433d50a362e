/*
 * Gathers the home screen's network calls into one loader; each method fetches from a repository
 * singleton and moves subscription onto the RxJava io scheduler. The calls cover car list and
 * details, dealer info, PIN challenge and authentication, remote control with polling,
 * remote-operation and engine status, service mode, phone numbers, messages, location, vehicle
 * condition and trip statistics. getDataObservable returns an empty Observable, so the base
 * loader's own flow completes with no items and all data comes from these explicit calls. No
 * method adds observeOn; any switch back to the main thread is left to the subscriber.
 */
package com.mc.android.maseraticonnect.module.module.home;

import android.support.annotation.NonNull;

import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.ar.melvono.alfaromeo.condition.repo.ConditionRepository;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlPollingResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoResponse;
import com.ar.melvono.alfaromeo.map.repo.MapRepository;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.BcallResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SvlPhoneNumberResponseBean;
import com.mc.android.maseraticonnect.binding.modle.car.CarDetailResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarDinRequest;
import com.mc.android.maseraticonnect.binding.modle.car.CarImgResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.binding.repo.car.CarRepository;
import com.mc.android.maseraticonnect.module.module.driving.post.GetStrokeListEntityBase;
import com.mc.android.maseraticonnect.module.module.driving.response.HomeStrokeBean;
import com.mc.android.maseraticonnect.personal.modle.account.pin.IsPinExistResponse;
import com.mc.android.maseraticonnect.personal.repo.account.pin.PinRepository;
import com.mc.android.maseraticonnect.personal.repo.bcall.BcallRepository;
import com.tencent.cloud.iov.flow.loader.impl.BaseFlowLoader;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class HomeLoader extends BaseFlowLoader<String> {

    @NonNull
    @Override
    protected Observable<String> getDataObservable() {
        // Completes at once without emitting, so any default load the base class triggers yields
        // nothing.
        return Observable.empty();
    }

    public Observable<BaseResponse<CarListResponse>> getCarList(int role) {
        // Calling this only builds the Observable; work done at subscription runs on the io
        // scheduler.
        return CarRepository.getInstance().getCarList(role).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<CarImgResponse>> getCurCarImg(String din) {
        return CarRepository.getInstance().getCurCarImg(din).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<UserDealerInfoResponse>> userDealerInfo(String din) {
        return MapRepository.getInstance().userDealerInfo(din).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<IsPinExistResponse>> isPinExist() {
        return PinRepository.getInstance().isPinExist().subscribeOn(Schedulers.io());
    }

    /**
     * getOldChallenge and authenticate are separate Observables, so any ordering between them is
     * up to the subscriber.
     */
    public Observable<BaseResponse<ChallengeResponse>> getOldChallenge() {
        return PinRepository.getInstance().getOldChallenge().subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<LoginResponse>> authenticate(LoginRequest loginRequest) {
        return PinRepository.getInstance().authenticate(loginRequest).subscribeOn(Schedulers.io());
    }

    /**
     * code selects the command for car din; controlPolling takes the same din and id pair.
     */
    public Observable<BaseResponse<ControlResponse>> controlCar( int code, String din, String id,ControlRequest controlRequest) {
        return HomeRepository.getInstance().controlCar(code, din, id, controlRequest).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<ControlPollingResponse>> controlPolling( String din, String id) {
        return HomeRepository.getInstance().controlPolling(din,id).subscribeOn(Schedulers.io());
    }

    /**
     * redisId is passed through to the repository unchanged.
     */
    public Observable<BaseResponse<TabRoInfoResponse>> roStatus(String din, String redisId) {
        return HomeRepository.getInstance().roStatus(din, redisId).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<SvlResponse>> getSvlMode(String din){
        return HomeRepository.getInstance().getSvlMode(din).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<EngineLastStatusResponse>> getEngineLastStatus(String din){
        return HomeRepository.getInstance().getEngineLastStatus(din).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<BcallResponse>> getCustomerPhone() {
        return BcallRepository.getInstance().getCustomerPhone().subscribeOn(Schedulers.io());
    }
    public Observable<BaseResponse<SvlPhoneNumberResponseBean>> getSvlPhoneNumber() {
        return BcallRepository.getInstance().getSvlPhoneNumber().subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<MessageUnReadNumResponse>> getMessageCount(){
        return HomeRepository.getInstance().getMessageCount().subscribeOn(Schedulers.io());
    }

    /**
     * Unlike the other calls this is not wrapped in BaseResponse, so subscribers read
     * SystemMessageResponse directly.
     */
    public Observable<SystemMessageResponse> getSystemMessage() {
        return HomeRepository.getInstance().getSystemMessage().subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<CarServiceResponse>> getCarService(String din) {
        return HomeRepository.getInstance().getCarService(din).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<CarLocationResponse>> carLocation(String din) {
        return MapRepository.getInstance().carLocation(din).subscribeOn(Schedulers.io());
    }

    /**
     * carPositonUpdatePolling below takes this din plus an id, mirroring the controlCar and
     * controlPolling pair.
     */
    public Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdate(String din) {
        return MapRepository.getInstance().carPositonUpdate(din).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdatePolling(String din, String id) {
        return MapRepository.getInstance().carPositonUpdatePolling(din, id).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<CarDetailResponse>> getCarDetail(CarDinRequest carDinRequest) {
        return CarRepository.getInstance().getCarDetail(carDinRequest).subscribeOn(Schedulers.io());
    }

    /**
     * Both this and getVehicleConditionInfoVRC yield VehicleConditionResponse from different
     * repository methods.
     */
    public Observable<BaseResponse<VehicleConditionResponse>> getVehicleConditionInfoGCD(String din) {
        return ConditionRepository.getInstance().getVehicleConditionInfoGCD(din).subscribeOn(Schedulers.io());
    }

    /**
     * 获取VRC
     *
     * @param din 车辆din
     * @return BaseResponse<VehicleConditionResponse>
     */
    public Observable<BaseResponse<VehicleConditionResponse>> getVehicleConditionInfoVRC(String din) {
        // Delegates to the repository's home-specific VRC method rather than a general one.
        return ConditionRepository.getInstance().getVehicleConditionInfoHomeVRC(din).subscribeOn(Schedulers.io());
    }

    /**
     * BaseResponse<Void> carries no data body, so subscribers can only use the response envelope.
     */
    public Observable<BaseResponse<Void>> changeDefaultCar(CarDinRequest carDinRequest) {
        return CarRepository.getInstance().changeDefaultCar(carDinRequest).subscribeOn(Schedulers.io());
    }

    /**
     * 获取行程统计数据
     */
    public Observable<BaseResponse<HomeStrokeBean>> getReportPageList(String accessToken, GetStrokeListEntityBase postData) {
        // Unlike the other calls, the access token is passed in explicitly by the caller.
        return HomeRepository.getInstance().getReportPageList(accessToken, postData).subscribeOn(Schedulers.io());
    }
}
