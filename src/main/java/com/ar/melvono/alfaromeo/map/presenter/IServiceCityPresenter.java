package com.ar.melvono.alfaromeo.map.presenter;

import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * 获取地图服务城市 presenter
 */
public interface IServiceCityPresenter extends IPresenter {

    /**
     * 获取服务城市列表
     *
     * @param uin
     */
    void getServiceCity(String uin);

}
