/*
 * Calls the IPasswordView method whose action string matches, passing it the first parameter cast
 * to BaseResponse. It returns true when one of the three password actions matched and false for
 * any other action, without reading the parameters.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IPasswordView$ActionDispatcher {
    public static boolean dispatch(IPasswordView iPasswordView, String action, Object... parameters) {
        if (action == "RESET_SET_RESET_PASSWORD") {
            iPasswordView.setResetPassword((BaseResponse) parameters[0]);
        } else if (action == "MODIFY_GET_NEW_PASSWORD_CHALLENGE") {
            iPasswordView.getNewPasswordChallenge((BaseResponse) parameters[0]);
        } else if (action != "MODIFY_SET_NEW_PASSWORD") {
            return false;
        } else {
            iPasswordView.setNewPassword((BaseResponse) parameters[0]);
        }
        return true;
    }
}
