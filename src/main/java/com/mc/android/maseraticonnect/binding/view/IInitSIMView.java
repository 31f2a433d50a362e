/*
 * Declares the SIM initialisation callbacks: initSIM takes a raw BaseResponse, while getCall
 * receives a CallNumberResponse payload. Both are reached through IInitSIMView$ActionDispatcher.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.mc.android.maseraticonnect.binding.constant.BindingActionConst;
import com.mc.android.maseraticonnect.binding.modle.bind.CallNumberResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IInitSIMView extends BindingActionConst.Normal {
    @Action("AUTH_INIT_SIM")
    void initSIM(BaseResponse response);
    @Action("AUTH_GET_CALL")
    void getCall(BaseResponse<CallNumberResponse> response);
}
