package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.jalsalio.android.maseraticonnect.constant.MallActionConst;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderDetailResponseBean;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

/**
 * pay_result
 */
public interface IPayResultView extends MallActionConst.Normal {

    /**
     * mall_get_order_detail
     * @param response mall_get_order_detail
     */
    @Action("MALL_GET_ORDER_DETAIL")
    void getOrderDetail(BaseResponse<MallOrderDetailResponseBean> response);

    /**
     * mall_find_payStatus
     * @param response mall_find_payStatus
     */
    @Action("MALL_FIND_PAY_STATUS")
    void findPayStatus(BaseResponse<Boolean> response);

}
