/*
 * Sends account_remove_reason results to getAccountRemoveReasonResult and account_remove_protocol
 * results to getAccountRemoveProtocol, each with args[0] cast to its response type. Any other
 * action returns false without touching the target.
 */
package com.mc.android.maseraticonnect.account.view;

public final class IAccountRemoveView$ActionDispatcher {
    public static boolean dispatch(com.mc.android.maseraticonnect.account.view.IAccountRemoveView target, java.lang.String action, java.lang.Object...args) {
        if (action == "account_remove_reason") {
            target.getAccountRemoveReasonResult((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.modle.remove.AccountRemoveReasonResponse>)args[0]); 
            return true;
        }
        else if (action == "account_remove_protocol") {
            // A non-BaseResponse args[0] fails here with ClassCastException. The ProtocolResponse
            // type argument is not checked at runtime.
            target.getAccountRemoveProtocol((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse>)args[0]); 
            return true;
        }
        return false;
    }
}
