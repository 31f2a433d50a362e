/*
 * Bridges the home screen's requests to HomeLoader and hands each answer back through
 * getActionListener().onAction, tagged with a string key such as "CAR_GET_CAR_LIST" or
 * "CONTROL_POLLING_RESULT". Each request method except sendHttpErrorMsg follows the same chain:
 * call the loader, bound the stream with takeUntil on mBehaviorSubject, switch to the Android main
 * thread, then subscribe an observer whose onNext runs super.onNext before forwarding.
 * mBehaviorSubject is the only shared state, and completing it in onDestroy ends every pending
 * chain. Nothing here orders the calls; for example, following controlCar with controlPolling is
 * left to the caller.
 */
package com.mc.android.maseraticonnect.module.module.home;

import android.util.Log;

import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlPollingResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoResponse;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.account.service.CommonExceptionObserver;
import com.mc.android.maseraticonnect.binding.modle.bind.BcallResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SvlPhoneNumberResponseBean;
import com.mc.android.maseraticonnect.binding.modle.car.CarDetailResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarDinRequest;
import com.mc.android.maseraticonnect.binding.modle.car.CarImgResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.module.module.driving.post.GetStrokeListEntityBase;
import com.mc.android.maseraticonnect.module.module.driving.response.HomeStrokeBean;
import com.mc.android.maseraticonnect.module.module.welcome.SendHttpMsgRequest;
import com.mc.android.maseraticonnect.module.module.welcome.SendHttpMsgResponse;
import com.mc.android.maseraticonnect.module.module.welcome.UpdateRepository;
import com.mc.android.maseraticonnect.personal.modle.account.pin.IsPinExistResponse;
import com.tencent.cloud.iov.flow.presenter.impl.BaseFlowPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Each IHomePresenter method starts one request and returns nothing. Its result arrives later on
 * the main thread as an onAction call, so listeners branch on the key string.
 */
public class HomePresenter extends BaseFlowPresenter<String, HomeLoader>
        implements IHomePresenter {
    /**
     * Serves only as a lifecycle signal for takeUntil. The code here never pushes an item into it;
     * it only completes it in onDestroy, and takeUntil ends a chain when its other source
     * completes. A completed subject stays completed, so a request started after onDestroy ends at
     * once and never reaches onAction.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    /**
     * Builds the HomeLoader that the request methods reach through getLoader(). The presenter adds
     * only stream wiring and key mapping on top of it.
     */
    @Override
    protected HomeLoader createLoader() {
        return new HomeLoader();
    }

    /**
     * super.onDestroy runs first, then the subject completes. Completing it cuts off every
     * in-flight request, so no late onAction reaches a screen that is going away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    /**
     * Observer for the String flow of BaseFlowPresenter. It is unrelated to the observers that the
     * request methods create for themselves.
     */
    @Override
    protected Observer<String> createObserver() {
        return new SimpleObserver<>();
    }

    // 获取用户的经销商信息
    @Override
    public void userDealerInfo(String vin) {
        // The response is forwarded unchanged after super.onNext. Nothing in this method inspects
        // it, so whatever checks apply sit in CommonExceptionObserver.
        getLoader().userDealerInfo(vin)
                .takeUntil(mBehaviorSubject)    // 界面被销毁直接停止订阅
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<UserDealerInfoResponse>(HomePresenter.this) {
                    @Override
                    public void onNext(BaseResponse<UserDealerInfoResponse> response) {
                        super.onNext(response);
                        getActionListener()
                                .onAction("user_dealer_info", response);
                    }
                });
    }

    /**
     * 获取远控车控信息
     */
    @Override
    public void getTabRoInfo(String index) {
        // The index parameter is passed as the loader's first argument and the fixed string "2" as
        // its second. The result goes out under "TAB_RO_INFO".
        getLoader().roStatus(index, "2")
                .takeUntil(mBehaviorSubject)    // 界面被销毁直接停止订阅
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<TabRoInfoResponse>(HomePresenter.this) {
                    @Override
                    public void onNext(BaseResponse<TabRoInfoResponse> response) {
                        super.onNext(response);
                        getActionListener()
                                .onAction("TAB_RO_INFO", response);
                    }
                });
    }

    /**
     * 获取车辆列表
     */
    @Override
    public void getCarList(int flag) {
        // flag is handed to the loader untouched, and the car list arrives under
        // "CAR_GET_CAR_LIST".
        getLoader().getCarList(flag)
                .takeUntil(mBehaviorSubject)    // 界面被销毁直接停止订阅
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarListResponse>(HomePresenter.this) {
                    @Override
                    public void onNext(BaseResponse<CarListResponse> response) {
                        super.onNext(response);
                        getActionListener()
                                .onAction("CAR_GET_CAR_LIST", response);
                    }
                });
    }

    // 获取绑定车列表中每辆车的图
    @Override
    public void getCurCarImg(String vin) {
        // One request per vin. Every image result shares the key "CAR_GET_CAR_IMG", so a listener
        // handling several cars must match each image by the response contents.
        getLoader().getCurCarImg(vin)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarImgResponse>(HomePresenter.this) {
                    @Override
                    public void onNext(BaseResponse<CarImgResponse> response) {
                        super.onNext(response);
                        getActionListener()
                                .onAction("CAR_GET_CAR_IMG", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取行程列表
     *
     * @param din 车的din码
     */
    @Override
    public void getReportPageList(String din, GetStrokeListEntityBase mBodyEntity) {
        // din and the request body go to the loader together, and the trip list comes back under
        // "ACTION_STROKE_LIST".
        getLoader().getReportPageList(din, mBodyEntity)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<HomeStrokeBean>(HomePresenter.this) {
                    @Override
                    public void onNext(BaseResponse<HomeStrokeBean> response) {
                        super.onNext(response);
                        getActionListener()
                                .onAction("ACTION_STROKE_LIST", response);
                    }
                });
    }

    /**
     * pin码是否存在
     */
    @Override
    public void isPinExist() {
        // Takes no argument; the answer is reported as "IS_PIN_EXIST".
        getLoader().isPinExist()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<IsPinExistResponse>(HomePresenter.this) {
                    @Override
                    public void onNext(BaseResponse<IsPinExistResponse> response) {
                        super.onNext(response);
                        getActionListener()
                                .onAction("IS_PIN_EXIST", response);
                    }
                });
    }

    /**
     * 获取svl mode接口
     *
     * @param din 车的din码
     */
    @Override
    public void getSvlMode(String din) {
        getLoader().getSvlMode(din)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<SvlResponse>(HomePresenter.this) {
                    @Override
                    public void onNext(BaseResponse<SvlResponse> response) {
                        super.onNext(response);
                        // Unlike most methods here, a null response is dropped rather than
                        // forwarded, so "SVL_MODE" always carries a response object.
                        if (response != null) {
                            getActionListener()
                                    .onAction("SVL_MODE", response);
                        }
                    }
                });
    }

    // 获取引擎上次开关结果
    @Override
    public  void getEngineLastStatus(String vin){
        // The result is reported as "ENGINE_LAST_STATUS" for the given vin.
        getLoader().getEngineLastStatus(vin)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<EngineLastStatusResponse>(HomePresenter.this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // A null response is dropped, as in getSvlMode, so the listener never
                        // receives this key with null.
                        if (response != null) {
                            getActionListener().onAction("ENGINE_LAST_STATUS", response);
                        }
                    }
                });
    }

    /**
     * 获取原PIN码的challenge
     */
    @Override
    public void getOldChallenge() {
        // Takes no argument; the challenge comes back as "CHECK_PIN_GET_OLD_CHALLENGE".
        getLoader().getOldChallenge()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ChallengeResponse>(HomePresenter.this) {

                    @Override
                    public void onNext(BaseResponse<ChallengeResponse> baseResponse) {
                        super.onNext(baseResponse);
                        getActionListener().onAction("CHECK_PIN_GET_OLD_CHALLENGE", baseResponse);
                    }
                });
    }

    /**
     * 用户身份认证
     */
    @Override
    public void authenticate(LoginRequest loginRequest) {
        // Passes this, which is the same object as HomePresenter.this elsewhere, to the observer.
        // The login result is reported as "MODIFY_PIN_AUTHENTICATE".
        getLoader().authenticate(loginRequest)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<LoginResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<LoginResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("MODIFY_PIN_AUTHENTICATE", response);
                    }
                });
    }

    /**
     * 车辆控制：
     */
    @Override
    public void controlCar(int apiVersion, String type, String din, ControlRequest mControlRequest) {
        // apiVersion, type, din and the request body go to the loader unchanged. The result is
        // reported as "CONTROL_CAR_RESULT". Status checks for the command run separately through
        // controlPolling, which needs a platformResponseId.
        getLoader().controlCar(apiVersion, type, din, mControlRequest)
                .takeUntil(mBehaviorSubject)    // 界面被销毁直接停止订阅
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ControlResponse>(HomePresenter.this) {
                    @Override
                    public void onNext(BaseResponse<ControlResponse> response) {
                        super.onNext(response);
                        getActionListener()
                                .onAction("CONTROL_CAR_RESULT", response);
                    }
                });
    }

    /**
     * 轮询查询车辆控制状态
     */
    @Override
    public void controlPolling(String din, String platformResponseId) {
        // Each call makes exactly one status request. Repeating it until the command finishes is
        // up to the caller, and every answer arrives as "CONTROL_POLLING_RESULT".
        getLoader().controlPolling(din, platformResponseId)
                .takeUntil(mBehaviorSubject)    // 界面被销毁直接停止订阅
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ControlPollingResponse>(HomePresenter.this) {
                    @Override
                    public void onNext(BaseResponse<ControlPollingResponse> response) {
                        super.onNext(response);
                        getActionListener()
                                .onAction("CONTROL_POLLING_RESULT", response);
                    }
                });
    }

    // 获取客服电话接口
    @Override
    public void getCustomerPhone(){
        // The customer service number arrives as "CUSTOMER_PHONE".
        getLoader().getCustomerPhone()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<BcallResponse>(HomePresenter.this) {

                    @Override
                    public void onNext(BaseResponse<BcallResponse> baseResponse) {
                        super.onNext(baseResponse);
                        getActionListener().onAction("CUSTOMER_PHONE", baseResponse);
                    }
                });
    }

    // 获取svl电话接口
    @Override
    public void getSvlPhoneNumber(){
        // The result is reported as "SVL_PHONE_PHONE".
        getLoader().getSvlPhoneNumber()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<SvlPhoneNumberResponseBean>(HomePresenter.this) {
                    @Override
                    public void onNext(BaseResponse<SvlPhoneNumberResponseBean> response) {
                        super.onNext(response);
                        getActionListener().onAction("SVL_PHONE_PHONE", response);
                    }
                });
    }

    // 获取消息总和
    @Override
    public void getMessageCount(){
        // The unread count is reported as "MESSAGE_COUNT".
        getLoader().getMessageCount()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<MessageUnReadNumResponse>(HomePresenter.this) {
                    @Override
                    public void onNext(BaseResponse<MessageUnReadNumResponse> response) {
                        super.onNext(response);
                        // A null response is dropped here, as in getSvlMode.
                        if (response != null) {
                            getActionListener().onAction("MESSAGE_COUNT", response);
                        }
                    }
                });
    }

    // 获取系统消息
    @Override
    public void getSystemMessage() {
        // Uses SimpleObserver instead of CommonExceptionObserver. Its onNext receives the
        // SystemMessageResponse itself, not a BaseResponse wrapper.
        getLoader().getSystemMessage()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<SystemMessageResponse>() {
                    @Override
                    public void onNext(SystemMessageResponse response) {
                        super.onNext(response);
                        getActionListener()
                                .onAction("SYSTEM_MESSAGE", response);
                    }

                    // On failure the listener still gets "SYSTEM_MESSAGE", carrying a freshly
                    // constructed SystemMessageResponse. The screen therefore receives one
                    // callback under this key whether the request succeeds or fails.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getActionListener()
                                .onAction("SYSTEM_MESSAGE", new SystemMessageResponse());
                    }
                });
    }

    // 车服务接口
    @Override
    public void getCarService(String din) {
        // The result is reported as "CAR_SERVICE".
        getLoader().getCarService(din).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarServiceResponse>(HomePresenter.this) {

                    @Override
                    public void onNext(BaseResponse<CarServiceResponse> baseResponse) {
                        super.onNext(baseResponse);
                        getActionListener().onAction("CAR_SERVICE", baseResponse);
                    }
                });
    }

    /**
     * The car location is reported as "action_car_position_result".
     */
    @Override
    public void carLocation(String din) {
        getLoader().carLocation(din)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarLocationResponse>(HomePresenter.this) {

                    @Override
                    public void onNext(BaseResponse<CarLocationResponse> baseResponse) {
                        super.onNext(baseResponse);
                        getActionListener().onAction("action_car_position_result", baseResponse);
                    }
                });
    }

    /**
     * Starts a position refresh for vin and reports it as "action_car_position_update_result".
     * Follow-up checks go through carPositonUpdatePolling, which also takes a platformResponseId.
     */
    @Override
    public void carPositonUpdate(String vin){
        getLoader().carPositonUpdate(vin)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarPositionUpdateResponse>(HomePresenter.this) {

                    @Override
                    public void onNext(BaseResponse<CarPositionUpdateResponse> carPositionUpdateResponseBaseResponse) {
                        super.onNext(carPositionUpdateResponseBaseResponse);
                        getActionListener().onAction("action_car_position_update_result", carPositionUpdateResponseBaseResponse);
                    }
                });
    }

    /**
     * One check per call, reported as "action_car_position_polling_update_result". Any repetition
     * is the caller's job.
     */
    @Override
    public void carPositonUpdatePolling(String vin,String platformResponseId){
        getLoader().carPositonUpdatePolling(vin,platformResponseId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarPositionUpdateResponse>(HomePresenter.this) {

                    @Override
                    public void onNext(BaseResponse<CarPositionUpdateResponse> carPositionUpdateResponseBaseResponse) {
                        super.onNext(carPositionUpdateResponseBaseResponse);
                        getActionListener().onAction("action_car_position_polling_update_result", carPositionUpdateResponseBaseResponse);
                    }
                });
    }

    // 获取车辆详情
    @Override
    public void getCarDetail(CarDinRequest dinParam) {
        // The details are reported as "CAR_GET_CAR_DETAIL".
        getLoader().getCarDetail(dinParam)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarDetailResponse>(HomePresenter.this) {
                    @Override
                    public void onNext(BaseResponse<CarDetailResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("CAR_GET_CAR_DETAIL", response);
                    }
                });
    }

    // 车况信息接口
    @Override
    public void getVehicleConditionInfo(String din){
        // Calls the loader's getVehicleConditionInfoGCD, while getVehicleConditionInfoVRC below
        // uses a different loader call. The two report under different keys, so the listener can
        // tell the sources apart.
        getLoader().getVehicleConditionInfoGCD(din)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<VehicleConditionResponse>(HomePresenter.this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("action_get_vehicle_condition_info", response);
                    }

                    // This override only adds a log line after super.onError. This method sends no
                    // onAction on failure.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("HomePresenter","new_vehicle_condition接口异常了");
                    }
                });
    }

    // 车况信息接口
    @Override
    public void getVehicleConditionInfoVRC(String din){
        // The VRC variant reports under "action_get_vehicle_condition_info_vrc" and adds no error
        // logging.
        getLoader().getVehicleConditionInfoVRC(din)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<VehicleConditionResponse>(HomePresenter.this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("action_get_vehicle_condition_info_vrc", response);
                    }
                });
    }

    /**
     * 选择选中的车辆默认车
     */
    @Override
    public void changeDefaultCar(CarDinRequest carDinRequest) {
        // The observer is typed Void, so the listener receives the BaseResponse wrapper under
        // "CAR_CHANGE_DEFAULT_CAR" with no typed payload.
        getLoader().changeDefaultCar(carDinRequest)
                .takeUntil(mBehaviorSubject)    // 界面被销毁直接停止订阅
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(HomePresenter.this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("CAR_CHANGE_DEFAULT_CAR", response);
                    }
                });
    }

    /**
     * Bypasses both HomeLoader and the action listener. The request goes through UpdateRepository,
     * and the result goes to the observer the caller passes in.
     */
    public void sendHttpErrorMsg(SendHttpMsgRequest info, SimpleObserver<BaseResponse<SendHttpMsgResponse>> simpleObserver){
        // subscribeOn(Schedulers.io()) puts the request on an IO thread; no other method in this
        // class sets a subscribe thread. takeUntil still ties the request to onDestroy, and the
        // caller's callbacks run on the main thread.
        UpdateRepository.getInstance()
                .sendHttpErrorMsg(info)
                .subscribeOn(Schedulers.io())
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }
}
