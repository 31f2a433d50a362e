/*
 * Error path for a failed request: it turns the throwable into a code/message pair with
 * ExceptionUtils, hides the flow view's loading indicator, and then shows the message as a toast
 * on that view's activity.
 */
package com.mc.android.maseraticonnect.module.uitl;

import android.util.Pair;

import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.kernel.util.ExceptionUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

public class RequestExceptionUtils {
    public static void handleException(BaseLoadingFlowView mFlowView, Throwable throwable) {

        Pair<Integer, String> pair = ExceptionUtils.handleThrowable(throwable);
        mFlowView.hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(mFlowView.getActivity(), pair.second, -1);

    }
}
