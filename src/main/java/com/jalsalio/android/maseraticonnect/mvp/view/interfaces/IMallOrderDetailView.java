package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.jalsalio.android.maseraticonnect.constant.MallActionConst;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderDetailResponseBean;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

/**
 * order_detail
 */
public interface IMallOrderDetailView extends MallActionConst.Normal {

    /**
     * mall_get_order_detail
     * @param response mall_get_order_detail
     */
    @Action("MALL_GET_ORDER_DETAIL")
    void getOrderDetail(BaseResponse<MallOrderDetailResponseBean> response);


}
