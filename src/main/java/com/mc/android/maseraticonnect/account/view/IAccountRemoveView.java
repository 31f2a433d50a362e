/*
 * Declares the two results the account-removal screen handles: the list of removal reasons and the
 * removal protocol. Each is bound by @Action to the action name its dispatcher compares against.
 */
package com.mc.android.maseraticonnect.account.view;

import com.mc.android.maseraticonnect.account.constant.AccountActionConst;
import com.mc.android.maseraticonnect.account.modle.remove.AccountRemoveReasonResponse;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IAccountRemoveView extends AccountActionConst.Normal {

    @Action("account_remove_reason")
    void getAccountRemoveReasonResult(BaseResponse<AccountRemoveReasonResponse> response);

    @Action("account_remove_protocol")
    void getAccountRemoveProtocol(BaseResponse<ProtocolResponse> response);
}
