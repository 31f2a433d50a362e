/*
 * Routes set_password to onSetPasswordResult and the two agreement actions to their protocol
 * callbacks, casting args[0] to each callback's response type. Returns true only when one of these
 * three names matches.
 */
package com.mc.android.maseraticonnect.account.view;

public final class IRegisterPassView$ActionDispatcher {
    public static boolean dispatch(com.mc.android.maseraticonnect.account.view.IRegisterPassView target, java.lang.String action, java.lang.Object...args) {
        // The action must be the same String instance as this literal, which an interned literal
        // or compile-time constant with the same text is.
        if (action == "set_password") {
            target.onSetPasswordResult((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.modle.register.SetPasswordResponse>)args[0]); 
            return true;
        }
        else if (action == "get_user_agreement") {
            target.getUserAgreementProtocol((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse>)args[0]); 
            return true;
        }
        else if (action == "get_privacy_agreement") {
            target.getPrivacyAgreementProtocol((com.tencent.cloud.iov.kernel.model.BaseResponse<com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse>)args[0]); 
            return true;
        }
        return false;
    }
}
