/*
 * Shared error handler for loading views that turns a throwable into a code and message pair and
 * shows the message as a toast.
 */
package com.ar.melvono.alfaromeo.condition.observer;

import android.util.Pair;

import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.kernel.util.ExceptionUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

public class RequestExceptionUtils {

    public static void handleException(BaseLoadingFlowView view, Throwable e){
        Pair<Integer, String> result = ExceptionUtils.handleThrowable(e);
        // Hiding comes before the code check so the loading view is cleared even when code 15
        // returns early without a toast.
        view.hideLoadingView();
        // error code 15 is handled without showing a toast
        if((int)result.first == 15){
            return;
        }
        CustomeDialogUtils.showUpdateToastNew(view.getActivity(),result.second, 1);
    }
}
