/*
 * Declares the requests the home screens make of their presenter, HomePresenter. The calls return
 * nothing. As HomeVehicleFlowView uses them, each result arrives later as a call on the view, so
 * the caller shows its loading state before calling and hides it in the matching view method.
 */
package com.mc.android.maseraticonnect.module.module.home;

import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.binding.modle.car.CarDinRequest;
import com.mc.android.maseraticonnect.module.module.driving.post.GetStrokeListEntityBase;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * Requests of the home, car-switch and remote-control screens; each result reaches the view as the
 * action HomePresenter names (see IHomeView).
 */
public interface IHomePresenter extends IPresenter {

    void userDealerInfo(String vin);

    /**
     * The remote status (doors, engine, climate) of the car with this vin.
     */
    void getTabRoInfo(String vin);

    /**
     * HomeVehicleFlowView passes 0 here, and its answer arrives in that view's getCarList.
     */
    void getCarList(int flag);

    void getCurCarImg(String vin);

    void getReportPageList(String din, GetStrokeListEntityBase mBodyEntity);

    void isPinExist();

    void getSvlMode(String din);

    void getEngineLastStatus(String vin);

    void getOldChallenge();

    void authenticate(LoginRequest loginRequest);

    /**
     * Sends a remote command; apiVersion 2 uses the newer endpoint.
     */
    void controlCar(int apiVersion, String type, String din, ControlRequest mControlRequest);

    /**
     * One status request for a command, by the request id its answer gave.
     */
    void controlPolling(String din, String platformResponseId);

    void getCustomerPhone();

    void getSvlPhoneNumber();

    void getMessageCount();

    void getSystemMessage();

    void getCarService(String din);

    void carLocation(String din);

    void carPositonUpdate(String vin);

    void carPositonUpdatePolling(String vin, String platformResponseId);

    void getCarDetail(CarDinRequest dinParam);

    void getVehicleConditionInfo(String din);

    void getVehicleConditionInfoVRC(String din);

    /**
     * Called with the tapped car's din; the car-switch screen closes only when the answer has code
     * 0.
     */
    void changeDefaultCar(CarDinRequest carDinRequest);
}
