/*
 * Declares the notification preference callbacks: getNotifySet receives the channel settings as
 * NotifyChannelData, while submitNotifySet gets a raw BaseResponse. Both are invoked through
 * INotifyPreferenceView$ActionDispatcher.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.mc.android.maseraticonnect.binding.constant.BindingActionConst;
import com.mc.android.maseraticonnect.binding.modle.notify.NotifyChannelData;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

public interface INotifyPreferenceView extends BindingActionConst.Normal {
    @Action("get_notify_set")
    void getNotifySet(BaseResponse<NotifyChannelData>   response);
    @Action("submit_notify_set")
    void submitNotifySet(BaseResponse   response);
}
