/*
 * Groups the car-management, PIN-check and personal-info requests behind one lazily created
 * singleton, which builds its CarService proxy once against ApiConst's base URL. Most methods hand
 * the caller's request straight to the matching CarService method and return its Observable
 * unchanged. Only the image call alters its input, by prefixing a host. Three unbindCar overloads
 * share one name, and the compiler picks the overload, and with it the endpoint, from the static
 * type of the request argument.
 */
package com.mc.android.maseraticonnect.binding.repo.car;

import com.mc.android.maseraticonnect.binding.modle.PersonalInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.PersonalInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.AuthTypeRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarDetailResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarDinRequest;
import com.mc.android.maseraticonnect.binding.modle.car.CarImgResponse;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.binding.modle.car.ChangeCarInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.car.IsPinExistResponse;
import com.mc.android.maseraticonnect.binding.modle.car.UnbindCommonCarRequest;
import com.mc.android.maseraticonnect.binding.modle.car.UnbindTelematicsRequest;
import com.mc.android.maseraticonnect.binding.modle.car.UnbindUsedCarRequest;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.util.GetHostUtils;

import io.reactivex.Observable;

/**
 * 爱车相关操作；
 */

public class CarRepository {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * repository to every thread.
     */
    private static volatile CarRepository sInstance;
    private final CarService mService;

    public static CarRepository getInstance() {
        if (sInstance == null) {
            synchronized (CarRepository.class) {
                if (sInstance == null) {
                    sInstance = new CarRepository();
                }
            }
        }
        return sInstance;
    }

    private CarRepository() {
        mService = ServiceGenerator.createService(CarService.class, ApiConst.getBaseUrl());
    }

    /**
     * 获取所有车辆信息；
     *
     * @param needFlow  是否要取流量费用信息；0   不用获取  1   需要获取
     * @return
     */
    public Observable<BaseResponse<CarListResponse>> getCarList(int needFlow) {
        // needFlow is sent as a header, not a body field, so the value 0 or 1 becomes the header
        // text "0" or "1".
        return this.mService.getCarList(needFlow);
    }

    /**
     * 获取车辆图片；
     *
     * @param imgPath 图片地址；
     * @return
     */
    public Observable<BaseResponse<CarImgResponse>> getCurCarImg(String imgPath) {
        // Joins the host prefix and imgPath by plain concatenation with no separator handling, so
        // the slash between them must already be in one of the two strings; the combined absolute
        // URL replaces the base URL for this one request.
        return this.mService.getCurCarImg(GetHostUtils.getCurCarImgUrl() + imgPath);
    }

    /**
     * 获取车辆详情信息；
     * @param request
     * @return
     */
    public Observable<BaseResponse<CarDetailResponse>> getCarDetail(CarDinRequest request) {
        return this.mService.getCarDetail(request);
    }

    /**
     * 切换默认车辆；
     * @param request
     * @return
     */
    public Observable<BaseResponse<Void>> changeDefaultCar(CarDinRequest request) {
        return this.mService.changeDefaultCar(request);
    }

    /**
     * 解绑用户不能绑定的新车；
     * @param request   车架号请求数据；
     * @return   接口请求返回值；
     */
    public Observable<BaseResponse<Void>> unbindCar(UnbindCommonCarRequest request) {
        // Overload for the unconnected-car case; an untyped null argument would not compile here,
        // because all three unbindCar overloads would match it.
        return this.mService.unbindCar(request);
    }


    /**
     * 解绑具有remote 功能，但是固件包由于某些原因不能更新的新车；
     * @param request   解绑车辆请求数据；
     * @return      接口返回值；
     */
    public Observable<BaseResponse<Void>> unbindCar(UnbindTelematicsRequest request) {
        // Chosen when the argument's declared type is UnbindTelematicsRequest, and routed to the
        // update-package unbind endpoint.
        return this.mService.unbindCar(request);
    }

    /**
     * 解绑二手车和旧车的请求；
     * @return  接口返回值；
     */
    public Observable<BaseResponse<Void>> unbindCar(UnbindUsedCarRequest request) {
        // Chosen for UnbindUsedCarRequest and routed to the not-update-package unbind endpoint,
        // even though it shares its method name with the two above.
        return this.mService.unbindCar(request);
    }

    /**
     * 修改车辆信息请求；
     * @param request   修改车辆信息的请求数据；
     * @return
     */
    public Observable<BaseResponse<Void>> changeCarInfo(ChangeCarInfoRequest request) {
        return this.mService.changeCarInfo(request);
    }

    /**
     * 判断pin码是否存在；
     * @return
     */
    public Observable<BaseResponse<IsPinExistResponse>> isPinExist() {
        return this.mService.isPinExist();
    }

    /**
     * Despite its name, this posts an AuthTypeRequest to the submit-auth-type endpoint and gets
     * back no data beyond the BaseResponse wrapper.
     */
    public Observable<BaseResponse<Void>> getAuthType(AuthTypeRequest request) {
        return this.mService.getAuthType(request);
    }

    /**
     * 获取个人信息；
     * @param request
     * @return
     */
    public Observable<BaseResponse<PersonalInfoResponse>> getPersonalInfo(PersonalInfoRequest request) {
        return this.mService.getPersonalInfo(request);
    }

    /**
     * 获取车辆信息；
     * @return
     */
    public Observable<BaseResponse<GetCarInfoResponse>> getCarInfo(GetCarInfoRequest request) {
        return this.mService.getCarInfo(request);
    }

}
