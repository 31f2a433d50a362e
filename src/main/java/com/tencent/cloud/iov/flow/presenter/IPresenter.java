/*
 * Lifecycle contract for a presenter: creation, an action listener, starting, registering,
 * unregistering and stopping a loader, then destruction.
 */
package com.tencent.cloud.iov.flow.presenter;

import com.tencent.cloud.iov.action.IActionListener;

/**
 * 数据的代理接口
 *
 */
public interface IPresenter {

    void onCreate();

    void startLoader();

    void setActionListener(IActionListener listener);

    void registerLoader();

    void unregisterLoader();

    void stopLoader();

    void onDestroy();
}
