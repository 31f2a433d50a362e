/*
 * Declares the callbacks for checking for an update and loading the user and privacy agreements,
 * each bound to a string through @Action. Declaration order does not matter to
 * IUpdateView$ActionDispatcher, which matches only by those literal values.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.mc.android.maseraticonnect.personal.modle.update.UpdateResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IUpdateView extends PersonalActionConst.Normal {

    /**
     * 检查更新Action
     */
    @Action("ACTION_CHECK_UPDATE")
    void checkUpdate(BaseResponse<UpdateResponse> resp);

    /**
     * 获取隐私协议Action
     */
    @Action("get_privacy_agreement")
    void getPrivacyAgreementProtocol(BaseResponse<ProtocolResponse> resp);

    /**
     * 获取用户协议Action
     */
    @Action("get_user_agreement")
    void getUserAgreementProtocol(BaseResponse<ProtocolResponse> resp);
}
