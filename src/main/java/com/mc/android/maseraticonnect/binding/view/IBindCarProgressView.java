/*
 * Declares the callback that receives the bind-car progress as a BindCarProgressResponse inside
 * BaseResponse. IBindCarProgressView$ActionDispatcher invokes it when the action is
 * BIND_GET_BIND_CAR_PROGRESS.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.mc.android.maseraticonnect.binding.constant.BindingActionConst;
import com.mc.android.maseraticonnect.binding.modle.bind.BindCarProgressResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IBindCarProgressView extends BindingActionConst.Normal {
    @Action("BIND_GET_BIND_CAR_PROGRESS")
    void getBindCarProgress(BaseResponse<BindCarProgressResponse> response);
}
