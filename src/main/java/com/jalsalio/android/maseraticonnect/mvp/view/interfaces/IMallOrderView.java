package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.jalsalio.android.maseraticonnect.constant.MallActionConst;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderItemResponseBean;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import java.util.List;

/**
 * mall order
 */
public interface IMallOrderView extends MallActionConst.Normal {

    /**
     * mall_find_orderPage
     * @param response mall_find_orderPage
     */
    @Action("MALL_FIND_ORDERPAGE")
    void findOrderPage(BaseResponse<List<MallOrderItemResponseBean>> response);

    /**
     * mall_cancel_order
     * @param response mall_cancel_order
     */
    @Action("MALL_CANCEL_ORDER")
    void cancelOrder(BaseResponse response);

    /**
     * mall_delete_order
     * @param response mall_delete_order
     */
    @Action("MALL_DELETE_ORDER")
    void deleteOrder(BaseResponse response);
}
