package com.mc.android.maseraticonnect.binding.presenter;

import com.mc.android.maseraticonnect.binding.modle.bind.BindCarRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.GetCarInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.RecognitionVinRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.StoreRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * description:  车辆绑定Presenter
 */
public interface IBindCarPresenter extends IPresenter {

    /**
     * 请求车辆绑定
     *
     * @param bindCarRequestBean 请求Bean
     */
    void bindCar(BindCarRequest bindCarRequestBean);


    /**
     * 请求VIN识别
     *
     * @param recognitionVinRequestBean 请求Bean
     */
    void recognitionVin(RecognitionVinRequest recognitionVinRequestBean);


    /**
     * 车辆信息查询
     *
     * @param getCarInfoRequestBean 查询车辆信息请求
     */
    void getCarInfo(GetCarInfoRequest getCarInfoRequestBean);


    /**
     * 车辆绑定提交门店信息
     *
     * @param storeRequest 门店请求
     */
    void getStore(StoreRequest storeRequest);


    /**
     * 获取客服电话
     */
    void getCustomerPhone();

}
