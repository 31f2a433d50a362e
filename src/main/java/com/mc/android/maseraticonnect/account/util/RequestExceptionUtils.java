/*
 * Handles a failed request on a loading-style view. ExceptionUtils converts the throwable into a
 * pair, and the second element is taken as the message. The loading indicator is hidden, then the
 * message is shown as a toast on the view's activity.
 */
package com.mc.android.maseraticonnect.account.util;

import android.util.Pair;

import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.kernel.util.ExceptionUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

public class RequestExceptionUtils {
    public static void handleException(BaseLoadingFlowView loadingView, Throwable e){
        Pair result = ExceptionUtils.handleThrowable(e);
        loadingView.hideLoadingView();
        // The cast throws ClassCastException if the pair's second element is not a String.
        CustomeDialogUtils.showUpdateToastNew(loadingView.getActivity(), (String) result.second, 1);
    }
}
