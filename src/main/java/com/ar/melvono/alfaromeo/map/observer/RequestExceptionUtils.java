/*
 * Hides the loading view, then shows the message from ExceptionUtils as a toast, unless it is
 * empty or holds the signature-verification failure text.
 */
package com.ar.melvono.alfaromeo.map.observer;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.kernel.util.ExceptionUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

public class RequestExceptionUtils {
    public static void handleException(BaseLoadingFlowView baseLoadingFlowView, Throwable throwable) {
        Pair pair = ExceptionUtils.handleThrowable(throwable);

        // Runs before the message checks, so loading is hidden even when no toast appears.
        baseLoadingFlowView.hideLoadingView();
        if (!TextUtils.isEmpty((String)pair.second)) {
            //拦截验签异常
            if (((String) pair.second).contains("签名验证失败"))
                return;
            CustomeDialogUtils.showUpdateToastNew(baseLoadingFlowView.getActivity(), (String) pair.second, 1);
        }
    }
}
