/*
 * Declares the callback for a failed network request. Unlike the other views it extends
 * PersonalActionConst directly rather than PersonalActionConst.Normal.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.tencent.cloud.iov.action.Action;

public interface IPersonalCenterBaseView extends PersonalActionConst {

    /**
     * 网络请求失败Action
     */
    @Action("request_exception")
    void onRequestException(Throwable t);

}
