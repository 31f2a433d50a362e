package com.mc.android.maseraticonnect.binding.presenter;

import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * description:  车辆认证申请Presenter
 *
 */
public interface IAuthHomePresenter extends IPresenter {


    /**
     * 车辆信息查询
     *
     * @param getCarInfoRequest 查询车辆信息请求
     */
    void getCarInfo(GetCarInfoRequest getCarInfoRequest);


}
