/*
 * Behavior home presenter contract. It covers loading and saving behavior settings, requesting a
 * car position update and polling it by request id, checking a settings result by request id, and
 * fetching car location and detail.
 */
package com.mc.android.maseraticonnect.behavior.presenter;

import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetEntity;
import com.mc.android.maseraticonnect.binding.modle.car.CarDinRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IBehaviorHomePresenter extends IPresenter {

    void getBehaviorInfo();


    void setBehaviorStatus(BehaviorSetEntity behaviorSettings);


    void carPositonUpdate();

    void carPositonUpdatePolling(String requestId);

    void getBehaviorStatusResult(String requestId);


    void carLocation();

    void getCarDetail(CarDinRequest carDinRequest);
}
