/*
 * Declares one callback that receives a MapInfoResponse payload under the get_map_info action
 * string, the same string its dispatcher compares against.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.mc.android.maseraticonnect.personal.modle.account.MapInfoResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IMapInfoView extends PersonalActionConst.Normal {
    @Action("get_map_info")
    void getMapInfo(BaseResponse<MapInfoResponse> response);
}
