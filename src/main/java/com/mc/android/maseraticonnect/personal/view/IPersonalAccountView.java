/*
 * Declares the personal-account callbacks: profile info, logout result and a PIN-existence check.
 * Each @Action value must be the exact, case-sensitive literal used in
 * IPersonalAccountView$ActionDispatcher, including the upper-case "MODIFY_PIN_IS_PIN_EXIST".
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.mc.android.maseraticonnect.personal.modle.account.pin.IsPinExistResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IPersonalAccountView extends PersonalActionConst.Normal {

    /**
     * 获取个人信息Action
     */
    @Action("get_personal_info")
    void getPersonalInfo(BaseResponse<PersonalInfoResponse> resp);

    /**
     * 退出登录成功Action
     */
    @Action("quit_login")
    void quitLogin(BaseResponse resp);

    /**
     * 校验Pin是否存在Action
     */
    @Action("MODIFY_PIN_IS_PIN_EXIST")
    void isPinExist(BaseResponse<IsPinExistResponse> resp);
}
