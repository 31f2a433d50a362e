/*
 * Routes an action name to the matching IEVUserSetting callback with args[0] cast to a response or
 * Throwable, returning true when handled and false otherwise. Names are compared with ==, so only
 * the same String instance matches; equal literals and constants qualify because Java interns
 * them.
 */
package com.ar.melvono.alfaromeo.map.view.dialog;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IEVUserSetting$ActionDispatcher {
    public static boolean dispatch(IEVUserSetting target, String action, Object... args) {
        if ("ACTION_ENUM_LIST" == action) {
            target.enumList((BaseResponse) args[0]);
        } else if ("request_exception" == action) {
            target.onRequestException((Throwable) args[0]);
        } else if ("ACTION_GET_USER_EV_SETTING" == action) {
            target.getUserEvSetting((BaseResponse) args[0]);
        } else if ("ACTION_UPDATE_USER_EV_SETTING" == action) {
            target.updateUserEvSetting((BaseResponse) args[0]);
        } else if ("ACTION_CAR_DETAIL" == action) {
            target.getCarDetail((BaseResponse) args[0]);
        } else{
            return false;
        }
        return  true;
    }
}
