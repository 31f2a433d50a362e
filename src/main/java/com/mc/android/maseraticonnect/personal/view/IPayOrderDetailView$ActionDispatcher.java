/*
 * Hands the response of a "pay_by_commodity" action to payByCommodity and returns true; any other
 * action returns false before the parameters are read.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

public final class IPayOrderDetailView$ActionDispatcher {
    public static boolean dispatch(IPayOrderDetailView iPayOrderDetailView, String action, Object... parameters) {
        if (action != "pay_by_commodity") {
            return false;
        }
        iPayOrderDetailView.payByCommodity((BaseResponse) parameters[0]);
        return true;
    }
}
