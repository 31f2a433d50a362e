/*
 * Declares one call listing a user's remote operations by request id, state and creation time.
 */
package com.mc.android.maseraticonnect.personal.presenter;

import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IRemotePresenter extends IPresenter {
    //远程操作
    void getRemoteList(String userId, String requestId, int state, long createTime);
}
