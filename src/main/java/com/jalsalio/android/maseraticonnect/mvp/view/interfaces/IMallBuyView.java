package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.jalsalio.android.maseraticonnect.constant.MallActionConst;
import com.jalsalio.android.maseraticonnect.model.response.GoodsItemResponseBean;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import java.util.List;

/**
 * mall_store
 */
public interface IMallBuyView extends MallActionConst.Normal {

    /**
     * mall_goods_list
     * @param response mall_goods_list
     */
    @Action("MALL_GOODS_LIST")
    void getGoodsListResult(BaseResponse<List<GoodsItemResponseBean>> response);

    /**
     * get car tsp list response
     * @param response car_list
     */
    @Action("car_get_car_list")
    void getCarListResponse(BaseResponse<CarListResponse> response);
}
