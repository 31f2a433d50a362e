/*
 * View contract whose userDealerInfo method is bound by @Action to ACTION_STROKE_LIST;
 * IStrokeListView$ActionDispatcher delivers that action's response to it.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import com.mc.android.maseraticonnect.module.constant.HomeActionConst;
import com.mc.android.maseraticonnect.module.module.driving.response.StrokeListBean;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IStrokeListView  extends HomeActionConst.Normal{

    @Action("ACTION_STROKE_LIST")
    public void userDealerInfo(BaseResponse<StrokeListBean> baseResponse);

}
