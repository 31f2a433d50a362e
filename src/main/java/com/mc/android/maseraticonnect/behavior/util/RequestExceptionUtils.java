/*
 * Turns a failed request into user feedback: ExceptionUtils maps the throwable to a pair, the
 * loading view is hidden, and the pair's second element is shown as a toast.
 */
package com.mc.android.maseraticonnect.behavior.util;

import android.util.Pair;

import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.kernel.util.ExceptionUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

public class RequestExceptionUtils {


    public static void handleException(BaseLoadingFlowView view, Throwable throwable) {
        Pair error = ExceptionUtils.handleThrowable(throwable);
        view.hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(view.getActivity(), (String) error.second, 1);
    }

}
