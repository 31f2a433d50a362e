/*
 * Routes actions to an ITrackListBaseView: GET_BEHAVIOR_INFO goes to getBehaviorInfo and
 * ACTION_STROKE_DETAIL to onGetStrokeDetail, each with the first payload item cast to
 * BaseResponse. True means the action was delivered; false means it is neither of these two.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

/**
 * @desc Action分发arbiter
 */
public final class ITrackListBaseView$ActionDispatcher
{
    public static boolean dispatch(final ITrackListBaseView callback, final String action, final Object... payLoad) {
        if (action == "GET_BEHAVIOR_INFO") {
            callback.getBehaviorInfo((BaseResponse)payLoad[0]);
            return true;
        }
        if (action == "ACTION_STROKE_DETAIL") {
            callback.onGetStrokeDetail((BaseResponse)payLoad[0]);
            return true;
        }
        return false;
    }
}
