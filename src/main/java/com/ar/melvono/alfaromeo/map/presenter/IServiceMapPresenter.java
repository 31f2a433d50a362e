package com.ar.melvono.alfaromeo.map.presenter;

import com.ar.melvono.alfaromeo.map.modle.ServiceMapResponse;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * 服务地图  用户现在位置(经销商信息)传给后台
 */
public interface IServiceMapPresenter extends IPresenter {

    /**
     * 自动切换选中经销商
     *
     * @param uin
     * @param cityCode
     * @param lon
     * @param lat
     */
    void getServiceList(String uin, String cityCode, double lon, double lat);

    /**
     * 获得服务经销商备选列表
     *
     * @param uin
     */
    void getServiceHistoryList(String uin, String cityCode);

    /**
     * 车辆定位
     *
     * @param uin
     */
    void carLocation(String uin);

    /**
     * Mirrors IMapPresenter.carPositonUpdate; poll with carPositonUpdatePolling.
     */
    void carPositonUpdate(String uin);

    /**
     * 车辆定位轮询
     *
     * @param uin
     * @param commandId
     */
    void carPositonUpdatePolling(String uin, String commandId);

    //提交经销商
    void userDealerInfoSubmit(String uin, ServiceMapResponse.DealerInfosBean dealerInfosBean);

    //获取已提交经销商
    void userDealerInfo(String uin);
}
