/*
 * Declares three callbacks. The order list arrives as an OrderListResponse payload, while the
 * cancle_order and del_order results are untyped BaseResponse objects. The action strings, spelled
 * as shown, must match the dispatcher exactly.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderListResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IOrderFlowView extends PersonalActionConst.Normal {
    @Action("get_order_list")
    void getOrderList(BaseResponse<OrderListResponse> response);

    @Action("cancle_order")
    void cancleOrder(BaseResponse response);

    @Action("del_order")
    void delOrder(BaseResponse response);
}
