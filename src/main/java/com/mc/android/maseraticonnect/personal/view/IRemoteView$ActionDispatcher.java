/*
 * Sends a "REMOTE_LIST" action's first parameter to getRemoteList as a BaseResponse and returns
 * true; any other action returns false.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IRemoteView$ActionDispatcher {
    public static boolean dispatch(IRemoteView iRemoteView, String action, Object... parameters) {
        if (action != "REMOTE_LIST") {
            return false;
        }
        iRemoteView.getRemoteList((BaseResponse) parameters[0]);
        return true;
    }
}
