package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.jalsalio.android.maseraticonnect.constant.MallActionConst;
import com.jalsalio.android.maseraticonnect.model.response.MallProductItemResponseBean;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import java.util.List;

/**
 * mall_project
 */
public interface IMallProjectView extends MallActionConst.Normal {

    /**
     * get car tsp list response
     * @param response car_list
     */
    @Action("car_get_car_list")
    void getCarListResponse(BaseResponse<CarListResponse> response);

    /**
     * mall_find_my_records
     * @param response mall_find_my_records
     */
    @Action("MALL_FIND_MY_RECORDS")
    void findMyRecords(BaseResponse<List<MallProductItemResponseBean>> response);


}
