/*
 * Routes a named action to an ITabRoInfoView by unpacking the first argument and calling
 * getTabRoInfo; any other action returns false.
 */
package com.mc.android.maseraticonnect.module.module.home;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

/**
 * Action dispatch table of ITabRoInfoView.
 */
public final class ITabRoInfoView$ActionDispatcher {

    public static boolean dispatch(ITabRoInfoView view, String action, Object... args) {
        // Uses == to compare references, so this matches only when action is the same interned
        // string, such as a literal or a compile-time constant with this text.
        if ("TAB_RO_INFO" == action) {
            view.getTabRoInfo((BaseResponse<TabRoInfoResponse>) args[0]);
            return true;
        }
        return false;
    }
}
