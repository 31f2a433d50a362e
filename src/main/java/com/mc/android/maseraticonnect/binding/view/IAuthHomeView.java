/*
 * Declares the one callback of the authorization home page, which uses the same
 * BIND_CAR_GET_CAR_INFO action string as IBindCarView.getCarInfo and receives the same
 * GetCarInfoResponse payload type.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.mc.android.maseraticonnect.binding.constant.BindingActionConst;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IAuthHomeView extends BindingActionConst.Normal {
    @Action("BIND_CAR_GET_CAR_INFO")
    void getCarInfoResult(BaseResponse<GetCarInfoResponse> response);
}
