/*
 * Declares one callback that takes an untyped BaseResponse for the modify_personal_info action.
 * The dispatcher matches that exact lowercase string.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IModifyPersonalInfoView extends PersonalActionConst.Normal {
    @Action("modify_personal_info")
    void modifyPersonalInfoResponse(BaseResponse baseResponse);
}
