/*
 * Declares the callbacks for the modify-password and reset-password screens, each bound by its
 * @Action value to a string. IPasswordView$ActionDispatcher compares the incoming action with
 * these same literals, so renaming a value here means changing that file as well.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IPasswordView extends PersonalActionConst.Normal {

    /**
     * 修改密码之设置新密码成功Action
     */
    @Action("MODIFY_SET_NEW_PASSWORD")
    void setNewPassword(BaseResponse resp);

    /**
     * 修改密码之获取新密码Challenge Action
     */
    @Action("MODIFY_GET_NEW_PASSWORD_CHALLENGE")
    void getNewPasswordChallenge(BaseResponse<ChallengeResponse> resp);

    /**
     * 重置密码之设置新密码成功Action
     */
    @Action("RESET_SET_RESET_PASSWORD")
    void setResetPassword(BaseResponse resp);
}
