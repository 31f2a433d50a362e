/*
 * Declares the callback a view receives when a request fails. The @Action tag links it to the
 * request_exception name its dispatcher matches.
 */
package com.mc.android.maseraticonnect.account.view;

import com.mc.android.maseraticonnect.account.constant.AccountActionConst;
import com.tencent.cloud.iov.action.Action;

public interface IAccountBaseView extends AccountActionConst {

    @Action("request_exception")
    void onRequestException(Throwable throwable);

}
