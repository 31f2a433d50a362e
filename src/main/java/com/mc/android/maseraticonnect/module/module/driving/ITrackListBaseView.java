/*
 * View contract that also inherits MapActionConst. Its two callbacks are tied by @Action to
 * ACTION_STROKE_DETAIL and GET_BEHAVIOR_INFO, and ITrackListBaseView$ActionDispatcher uses these
 * names to deliver the matching responses.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import com.ar.melvono.alfaromeo.map.constant.MapActionConst;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.module.module.driving.response.TripData;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface ITrackListBaseView extends MapActionConst {



    /**
     * 行程详情
     */
    @Action("ACTION_STROKE_DETAIL")
    void onGetStrokeDetail(BaseResponse<TripData> baseResponse);


    @Action("GET_BEHAVIOR_INFO")
    void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> baseResponse);





}
