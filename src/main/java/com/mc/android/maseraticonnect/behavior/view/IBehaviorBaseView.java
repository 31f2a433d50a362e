/*
 * Declares the request-failure callback, bound by its annotation to "request_exception", which the
 * matching dispatcher calls with the throwable.
 */
package com.mc.android.maseraticonnect.behavior.view;

import com.mc.android.maseraticonnect.behavior.constant.BehaviorActionConst;
import com.tencent.cloud.iov.action.Action;

public interface IBehaviorBaseView extends BehaviorActionConst {
    @Action("request_exception")
    void onRequestException(Throwable throwable);

}
