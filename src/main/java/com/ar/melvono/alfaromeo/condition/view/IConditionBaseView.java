/*
 * Base view contract for the condition screens; the @Action annotation binds onRequestException to
 * the "request_exception" name that CommonExceptionObserver sends.
 */
package com.ar.melvono.alfaromeo.condition.view;

import com.ar.melvono.alfaromeo.condition.constant.ConditionActionConst;
import com.tencent.cloud.iov.action.Action;

public interface IConditionBaseView extends ConditionActionConst {

    @Action("request_exception")
    void onRequestException(Throwable e);
}
