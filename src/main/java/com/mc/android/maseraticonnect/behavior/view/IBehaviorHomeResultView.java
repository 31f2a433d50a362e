/*
 * Declares callbacks for a screen that sets behavior status and then follows its outcome: the info
 * load, the reply to a status change and each status-result reply. BehaviorBoundaryFlowView
 * implements it, and the dispatcher picks a method by its Action annotation string.
 */
package com.mc.android.maseraticonnect.behavior.view;

import com.mc.android.maseraticonnect.behavior.constant.BehaviorActionConst;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IBehaviorHomeResultView extends BehaviorActionConst.Normal{

    @Action("GET_BEHAVIOR_INFO")
    void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> entityBehaviorBaseResponse);

    @Action("SET_BEHAVIOR_STATUS")
    void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> setResultEntityBehaviorBaseResponse);

    @Action("GET_BEHAVIOR_RESULT")
    void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> setResultEntityBehaviorBaseResponse);
}
