/*
 * Declares the one callback for paying by commodity. Its @Action string must match the literal in
 * IPayOrderDetailView$ActionDispatcher, which passes the first parameter as a raw BaseResponse.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.mc.android.maseraticonnect.personal.modle.flow.BuyOrderResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IPayOrderDetailView extends PersonalActionConst.Normal {

    /**
     * 按商品购买支付Action
     */
    @Action("pay_by_commodity")
    void payByCommodity(BaseResponse<BuyOrderResponse> resp);
}
