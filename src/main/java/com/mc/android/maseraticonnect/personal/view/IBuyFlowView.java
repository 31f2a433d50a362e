/*
 * Declares the one callback that receives the flow list as a FlowResponse payload. Its Action
 * annotation binds it to get_flow_list, the same string its dispatcher compares against.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.mc.android.maseraticonnect.personal.modle.flow.FlowResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IBuyFlowView extends PersonalActionConst.Normal {
    @Action("get_flow_list")
    void getFlowList(BaseResponse<FlowResponse> flowResponse);
}
