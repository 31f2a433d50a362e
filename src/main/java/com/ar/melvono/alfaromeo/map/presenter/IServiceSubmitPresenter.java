package com.ar.melvono.alfaromeo.map.presenter;

import com.ar.melvono.alfaromeo.map.modle.ReservationRequest;
import com.ar.melvono.alfaromeo.map.modle.SubmitBean;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * 服务中心提交  获取经销商所能提供的服务类型
 */
public interface IServiceSubmitPresenter extends IPresenter {

    /**
     * 获取经销商所能提供的服务类型
     *
     * @param uin
     */
    void getServiceType(String uin, String resellerCode);

    /**
     * 读取车辆信息
     * @param uin
     */
    void getCarInfo(String uin, SubmitBean bean);

    /**
     * 提交预约
     * @param uin
     */
    void reservation(String uin, ReservationRequest reservationRequest);
}
