package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.jalsalio.android.maseraticonnect.constant.MallActionConst;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderDetailResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.PayOrderResponseBean;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

/**
 * mall pay order
 */
public interface IMallPayOrderView  extends MallActionConst.Normal {

    /**
     * mall_get_order_detail
     * @param response mall_get_order_detail
     */
    @Action("MALL_GET_ORDER_DETAIL")
    void getOrderDetail(BaseResponse<MallOrderDetailResponseBean> response);

    /**
     * mall_pay_order
     * @param response mall_pay_order
     */
    @Action("MALL_PAY_ORDER")
    void payOrder(BaseResponse<PayOrderResponseBean> response);
}
