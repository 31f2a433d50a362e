/*
 * Declares one callback that receives a single OrderResponse payload under get_order_info. By
 * contrast, the list callback in IOrderFlowView receives an OrderListResponse.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IOwnOrderDetailView extends PersonalActionConst.Normal {
    @Action("get_order_info")
    void getOrderInfo(BaseResponse<OrderResponse> orderResponseBaseResponse);
}
