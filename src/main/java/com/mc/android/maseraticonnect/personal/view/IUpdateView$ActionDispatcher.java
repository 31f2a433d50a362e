/*
 * Routes the update-check, user-agreement and privacy-agreement actions to their IUpdateView
 * callbacks, passing the first parameter cast to BaseResponse. It returns true on a match and
 * false otherwise.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IUpdateView$ActionDispatcher {
    public static boolean dispatch(IUpdateView iUpdateView, String action, Object... parameters) {
        if (action == "ACTION_CHECK_UPDATE") {
            iUpdateView.checkUpdate((BaseResponse) parameters[0]);
        } else if (action == "get_user_agreement") {
            iUpdateView.getUserAgreementProtocol((BaseResponse) parameters[0]);
        } else if (action != "get_privacy_agreement") {
            return false;
        } else {
            iUpdateView.getPrivacyAgreementProtocol((BaseResponse) parameters[0]);
        }
        return true;
    }
}
