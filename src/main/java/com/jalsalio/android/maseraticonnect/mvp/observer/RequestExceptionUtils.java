/*
 * Shared request-error handler for loading views: it turns a throwable into a message through
 * ExceptionUtils, hides the loading view and shows the message in a long toast.
 */
package com.jalsalio.android.maseraticonnect.mvp.observer;

import android.util.Pair;
import android.widget.Toast;

import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.kernel.util.ExceptionUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

/**
 * 请求异常处理
 */

public class RequestExceptionUtils {

    /**
     * Only the String half of the pair from ExceptionUtils is shown. The loading view is hidden
     * before the toast appears, so the spinner never stays over the error.
     */
    public static void handleException(BaseLoadingFlowView instance, Throwable throwable) {
        Pair<Integer,String> exception = ExceptionUtils.handleThrowable(throwable);
        instance.hideLoadingView();
        CustomeDialogUtils.showUpdateToastNew(instance.getActivity(), exception.second, Toast.LENGTH_LONG);
    }
}
