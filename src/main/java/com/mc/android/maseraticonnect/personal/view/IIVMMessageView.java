/*
 * Declares one untyped HAVE_READ callback. IMessageDetailView declares the same action string and
 * method name separately.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface IIVMMessageView extends PersonalActionConst.Normal {
    @Action("HAVE_READ")
    void haveRead(BaseResponse response);
}
