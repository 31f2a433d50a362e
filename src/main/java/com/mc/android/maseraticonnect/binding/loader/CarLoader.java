/*
 * Gives the car management screens RxJava streams over the CarRepository singleton. They cover the
 * car list and detail, the default car, three kinds of unbind, editing car info, the PIN existence
 * check, the authentication switch and personal info. Each method adds only
 * subscribeOn(Schedulers.io()) to the repository Observable, so requests run on an I/O thread
 * while observing and disposing are the subscriber's job. Seven of these methods match
 * AuthHomeLoader's in name and body.
 */
package com.mc.android.maseraticonnect.binding.loader;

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
import com.mc.android.maseraticonnect.binding.repo.car.CarRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class CarLoader extends BindingFlowLoader {

    /**
     * 获取车辆列表
     */
    public Observable<BaseResponse<CarListResponse>> getCarList(int bindChannel) {
        // This layer does not validate bindChannel; it reaches the repository unchanged.
        return CarRepository.getInstance().getCarList(bindChannel)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取车辆详情
     */
    public Observable<BaseResponse<CarDetailResponse>> getCarDetail(CarDinRequest request) {
        return CarRepository.getInstance().getCarDetail(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 变更默认车辆
     */
    public Observable<BaseResponse<Void>> changeDefaultCar(CarDinRequest request) {
        return CarRepository.getInstance().changeDefaultCar(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 车辆解绑 - 普通车辆
     */
    public Observable<BaseResponse<Void>> unbindCar(UnbindCommonCarRequest request) {
        // The unbind overload is picked at compile time from the argument's declared type; there
        // is no runtime dispatch on the request object.
        return CarRepository.getInstance().unbindCar(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 车辆解绑 - TSP 车辆（车辆过户，车辆报废）
     */
    public Observable<BaseResponse<Void>> unbindCar(UnbindTelematicsRequest request) {
        return CarRepository.getInstance().unbindCar(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 车辆解绑 - 二手车
     */
    public Observable<BaseResponse<Void>> unbindCar(UnbindUsedCarRequest request) {
        return CarRepository.getInstance().unbindCar(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 变更车辆信息
     */
    public Observable<BaseResponse<Void>> changeCarInfo(ChangeCarInfoRequest request) {
        // The body is Void, so the caller learns only success or failure from the wrapper, not the
        // updated car data.
        return CarRepository.getInstance().changeCarInfo(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 查询 PIN 是否存在
     */
    public Observable<BaseResponse<IsPinExistResponse>> isPinExist() {
        // Takes no arguments; the answer comes back in the IsPinExistResponse body.
        return CarRepository.getInstance().isPinExist()
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取认证开关 - 认证中心
     */
    public Observable<BaseResponse<Void>> getAuthType(AuthTypeRequest request) {
        return CarRepository.getInstance().getAuthType(request)
                .subscribeOn(Schedulers.io());
    }


    /**
     * 获取个人信息
     */
    public Observable<BaseResponse<PersonalInfoResponse>> getPersonalInfo(PersonalInfoRequest request) {
        // Uses the PersonalInfoRequest and PersonalInfoResponse from the modle package, not the
        // bind.PersonalInfoResponse that AuthPersonageLoader returns, so the two response types
        // are not interchangeable.
        return CarRepository.getInstance().getPersonalInfo(request)
                .subscribeOn(Schedulers.io());
    }
}
