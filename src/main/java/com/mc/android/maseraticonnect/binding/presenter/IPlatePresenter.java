package com.mc.android.maseraticonnect.binding.presenter;

import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * description: 车牌号Presenter
 *
 */
public interface IPlatePresenter extends IPresenter{

    /**
     * 物联网查询车牌号列表
     */
    void getPlateList();

}
