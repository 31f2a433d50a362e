/*
 * Declares one callback that receives the person-video upload result wrapped in BaseResponse;
 * IBindAuthLivingView$ActionDispatcher calls it under ACTION_AUTH_UPLOAD_PERSON_VIDEO.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.mc.android.maseraticonnect.binding.constant.BindingActionConst;
import com.mc.android.maseraticonnect.binding.modle.AuthUploadVideoResponseBean;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IBindAuthLivingView extends BindingActionConst.Normal {
    @Action("ACTION_AUTH_UPLOAD_PERSON_VIDEO")
    void uploadPersonVideo(BaseResponse<AuthUploadVideoResponseBean> response);
}
