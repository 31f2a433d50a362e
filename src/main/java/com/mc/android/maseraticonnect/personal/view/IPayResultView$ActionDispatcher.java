/*
 * Forwards a "get_order_info" action's first parameter to getOrderInfo as a BaseResponse and
 * returns true; other actions return false.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IPayResultView$ActionDispatcher {
    public static boolean dispatch(IPayResultView iPayResultView, String action, Object... parameters) {
        if (action != "get_order_info") {
            return false;
        }
        iPayResultView.getOrderInfo((BaseResponse) parameters[0]);
        return true;
    }
}
