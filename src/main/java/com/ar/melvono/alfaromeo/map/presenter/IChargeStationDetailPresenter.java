/*
 * Presenter with one request: load a charging station's details by uin and station id.
 */
package com.ar.melvono.alfaromeo.map.presenter;

import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IChargeStationDetailPresenter extends IPresenter {
    /**
     * 获取充电站详情
     * @param uin
     * @param stationId
     */
    void getChargeDetail(String uin,String stationId);
}
