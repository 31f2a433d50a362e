/*
 * Declares a single callback, bound to ACTION_SETTING_LANGUAGE, that receives an untyped
 * BaseResponse. Its dispatcher matches the same string.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface ILanguageView extends PersonalActionConst.Normal {
    @Action("ACTION_SETTING_LANGUAGE")
    void settingLanguageResponse(BaseResponse baseResponse);
}
