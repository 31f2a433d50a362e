package com.ar.melvono.alfaromeo.map.presenter;

import com.ar.melvono.alfaromeo.map.modle.ChargeSearchRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * EV充电
 */
public interface IEVPresenter extends IPresenter {

    /**
     * 获取充电订单列表
     * @param uin
     * @param request
     */
    void getChargeList(String uin, ChargeSearchRequest request);

}
