/*
 * Presenter contract for loading vehicle condition data; every method returns void, so callers get
 * results through a separate callback path rather than a return value.
 */
package com.ar.melvono.alfaromeo.condition.presenter;

import android.content.Context;

import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IConditionPresenter extends IPresenter {


    void getVehicleCondition(String din);

    void getVehicleConditionInfoVRC(Context context,String info);

    void getVehicleConditionDetail(String din,String vin);
}
