package com.mc.android.maseraticonnect.binding.presenter;

import com.mc.android.maseraticonnect.binding.modle.bind.BindCarProgressRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * description:  车辆绑定进度Presenter
 *
 */
public interface IBindCarProgressPresenter extends IPresenter {

    /**
     * 查询车辆绑定的进度
     *
     * @param bindCarProgressRequest 车辆绑定进度查询请求
     */
    void getBindCarProgress(BindCarProgressRequest bindCarProgressRequest);

}
