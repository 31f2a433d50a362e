/*
 * Declares the callback that receives the remote-control record list. The dispatcher passes a raw
 * BaseResponse, so the List<RemoteResponse> element type is not verified at the point of the call.
 */
package com.mc.android.maseraticonnect.personal.view;

import com.mc.android.maseraticonnect.personal.constant.PersonalActionConst;
import com.mc.android.maseraticonnect.personal.modle.message.RemoteResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import java.util.List;

public interface IRemoteView extends PersonalActionConst.Normal {

    /**
     * 获取远程控制记录列表Action
     */
    @Action("REMOTE_LIST")
    void getRemoteList(BaseResponse<List<RemoteResponse>> resp);
}
