/*
 * Declares the operations that a car list and personal centre presenter exposes on top of
 * IPresenter. Every method returns void, so results must reach the caller by some other path.
 * unbindCar is overloaded on three request types, and the argument's static type picks which one
 * runs.
 */
package com.mc.android.maseraticonnect.binding.presenter;

import com.mc.android.maseraticonnect.binding.modle.PersonalInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.AuthTypeRequest;
import com.mc.android.maseraticonnect.binding.modle.car.CarDinRequest;
import com.mc.android.maseraticonnect.binding.modle.car.ChangeCarInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.car.UnbindCommonCarRequest;
import com.mc.android.maseraticonnect.binding.modle.car.UnbindTelematicsRequest;
import com.mc.android.maseraticonnect.binding.modle.car.UnbindUsedCarRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * description:   车辆列表人个中心中所有服务的 Presenter
 *
 */
public interface ICarPresenter extends IPresenter {
    /**
     * 查询车辆列表
     */
    void getCarList(int pageType);


    /**
     * 查询个人信息
     */
    void getPersonalInfo(PersonalInfoRequest body);

    /**
     * 设置默认车辆
     */
    void changeDefaultCar(CarDinRequest body);


    /**
     * 查询车辆详情
     */
    void getCarDetail(CarDinRequest body);

    /**
     * 修改车辆信息
     */
    void changeCarInfo(ChangeCarInfoRequest changeCarInfoRequest);


    /**
     * 远程控制查询远控权限
     */
    void getAuthType(AuthTypeRequest authTypeRequest);

    /**
     * 解绑车辆
     */
    void unbindCar(UnbindUsedCarRequest body);

    /**
     * Chosen at compile time when the argument's static type is UnbindCommonCarRequest; a bare
     * null argument would be ambiguous among the three overloads.
     */
    void unbindCar(UnbindCommonCarRequest body);

    /**
     * Telematics variant of unbindCar; the interface sets no order among the three variants, so
     * callers pick one by request type.
     */
    void unbindCar(UnbindTelematicsRequest body);


    /**
     * 检查是否已设置pin码
     */
    void isPinExist();


}
