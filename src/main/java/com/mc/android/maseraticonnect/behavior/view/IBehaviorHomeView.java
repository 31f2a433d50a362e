/*
 * Declares the two callbacks of a behavior screen without result polling: the info load and the
 * reply to a status change, each bound by its Action string to the dispatcher's matching branch.
 */
package com.mc.android.maseraticonnect.behavior.view;

import com.mc.android.maseraticonnect.behavior.constant.BehaviorActionConst;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IBehaviorHomeView extends BehaviorActionConst.Normal{
    @Action("GET_BEHAVIOR_INFO")
    void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> entityBehaviorBaseResponse);

    @Action("SET_BEHAVIOR_STATUS")
    void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> setResultEntityBehaviorBaseResponse);
}
