/*
 * Declares a single callback, reached through ITabRoInfoView$ActionDispatcher when the action
 * matches; the constant comes into scope through HomeActionConst.Normal.
 */
package com.mc.android.maseraticonnect.module.module.home;

import com.mc.android.maseraticonnect.module.constant.HomeActionConst;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

/**
 * View contract of the remote-status screen.
 */
public interface ITabRoInfoView extends HomeActionConst.Normal {

    @Action(TAB_RO_INFO)
    void getTabRoInfo(BaseResponse<TabRoInfoResponse> response);
}
