/*
 * Routes an action to an IStrokeListView: for ACTION_STROKE_LIST it casts the first payload item
 * to BaseResponse, calls userDealerInfo and returns true; for any other action it returns false.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

/**
 * @desc Action分发arbiter
 */
public final class IStrokeListView$ActionDispatcher
{
    public static boolean dispatch(final IStrokeListView callback, final String action, final Object... payLoad) {
        if (action == "ACTION_STROKE_LIST") {
            callback.userDealerInfo((BaseResponse)payLoad[0]);
            return true;
        }
        return false;
    }
}
