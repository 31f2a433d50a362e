package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.jalsalio.android.maseraticonnect.constant.MallActionConst;
import com.tencent.cloud.iov.action.Action;

/**
 * mall base interface
 */
public interface IMallBaseView extends MallActionConst {

    /**
     * 处理request网络异常
     * @param throwable exception
     */
    @Action("request_exception")
    void onRequestException(Throwable throwable);
}
