/*
 * Declares one call that submits edited personal profile details, carried in a
 * ModifyPersonalInfoRequest.
 */
package com.mc.android.maseraticonnect.personal.presenter;

import com.mc.android.maseraticonnect.personal.modle.account.ModifyPersonalInfoRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IModifyPersonalInfoPresenter extends IPresenter {
    //个人资料 修改资料
    void modifyPersonalInfo(ModifyPersonalInfoRequest request);
}
