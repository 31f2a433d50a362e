/*
 * Declares the callbacks this view receives: behavior info, the reply to setting behavior status,
 * car position updates both once and by polling, car location and car detail. Each method takes a
 * BaseResponse and is bound by its Action annotation to the string the matching dispatcher
 * compares against. An annotation value and its dispatcher literal must therefore stay identical,
 * odd suffixes included, or that callback is never reached.
 */
package com.mc.android.maseraticonnect.behavior.view;

import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.mc.android.maseraticonnect.behavior.constant.BehaviorActionConst;
import com.mc.android.maseraticonnect.behavior.modle.CarPositionUpdateResponse;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.mc.android.maseraticonnect.binding.modle.car.CarDetailResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IBehaviorHomeMapView extends BehaviorActionConst.Normal{


    @Action("GET_BEHAVIOR_INFO")
    void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> entityBehaviorBaseResponse);

    @Action("SET_BEHAVIOR_STATUS")
    void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> setResultEntityBehaviorBaseResponse);
    @Action("CAR_POSITON_UPDATE1111111")
    void carPositonUpdate(BaseResponse<CarPositionUpdateResponse> carPositionUpdateResponseBaseResponse);
    @Action("CAR_POSITON_UPDATE_POLLING1111")
    void  carPositonUpdatePolling(BaseResponse<CarPositionUpdateResponse> carPositionUpdateResponseBaseResponse);
    @Action("CAR_LOCATION11111")
    void carLocation(BaseResponse<CarLocationResponse> commonResponseCarLocationResponse);

    @Action("CAR_GET_CAR_DETAIL")
    void getCarDetail(BaseResponse<CarDetailResponse> carDetailResponse);

}
