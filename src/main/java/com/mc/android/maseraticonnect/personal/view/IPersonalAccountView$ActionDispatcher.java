/*
 * Routes the three personal-account actions to their callbacks, passing the first parameter as a
 * BaseResponse, and returns false for any other action.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IPersonalAccountView$ActionDispatcher {
    public static boolean dispatch(IPersonalAccountView iPersonalAccountView, String action, Object... parameters) {
        // Tests run top to bottom and stop at the first match; the last action is tested in
        // inverted form so that a non-match returns false.
        if (action == "get_personal_info") {
            iPersonalAccountView.getPersonalInfo((BaseResponse) parameters[0]);
        } else if (action == "quit_login") {
            iPersonalAccountView.quitLogin((BaseResponse) parameters[0]);
        } else if (action != "MODIFY_PIN_IS_PIN_EXIST") {
            return false;
        } else {
            iPersonalAccountView.isPinExist((BaseResponse) parameters[0]);
        }
        return true;
    }
}
