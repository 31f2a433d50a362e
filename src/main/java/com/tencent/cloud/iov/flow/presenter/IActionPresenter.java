package com.tencent.cloud.iov.flow.presenter;

/**
 * 事件的代理接口
 *
 */
public interface IActionPresenter extends IPresenter {

    /**
     * 执行事件
     *
     * @param action 事件标识
     * @param params 参数
     */
    void onAction(String action, Object... params);

}
