/*
 * Declares one callback that receives the plate list as a list of PlateResponse inside
 * BaseResponse, invoked for the CAR_GET_PLATE_LIST action.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.mc.android.maseraticonnect.binding.constant.BindingActionConst;
import com.mc.android.maseraticonnect.binding.modle.bind.PlateResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import java.util.List;

public interface IPlateView extends BindingActionConst.Normal {
    @Action("CAR_GET_PLATE_LIST")
    void getPlateList(BaseResponse<List<PlateResponse>> response);
}
