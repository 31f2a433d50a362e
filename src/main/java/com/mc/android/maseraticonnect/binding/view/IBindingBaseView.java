/*
 * Declares the one callback for a failed request, which receives the Throwable rather than a
 * response.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.mc.android.maseraticonnect.binding.constant.BindingActionConst;
import com.tencent.cloud.iov.action.Action;

public interface IBindingBaseView extends BindingActionConst.Normal {
    @Action("request_exception")
    void onRequestException(Throwable throwable);
}
