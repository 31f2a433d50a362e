/*
 * Turns a request Throwable into an error pair through ExceptionUtils, hides the view's loading
 * view, then shows the message as a toast on the view's activity.
 */
package com.mc.android.maseraticonnect.personal.observer;

import android.util.Pair;

import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.kernel.util.ExceptionUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

public class RequestExceptionUtils {

    public static void handleException(BaseLoadingFlowView baseLoadingFlowView, Throwable throwable) {
        Pair<Integer, String> errorInfoPair = ExceptionUtils.handleThrowable(throwable);
        baseLoadingFlowView.hideLoadingView();
        // Only the String half of the pair is shown; the Integer half is dropped here.
        CustomeDialogUtils.showUpdateToastNew(baseLoadingFlowView.getActivity(), errorInfoPair.second, 1);
    }
}
