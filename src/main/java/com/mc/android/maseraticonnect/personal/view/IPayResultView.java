/*
 * Declares the order-information callback for the payment result view. The dispatcher casts only
 * to raw BaseResponse, so the OrderResponse payload type is not checked when the call is made.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IPayResultView extends PersonalActionConst.Normal {

    /**
     * 获取订单信息Action
     */
    @Action("get_order_info")
    void getOrderInfo(BaseResponse<OrderResponse> resp);
}
