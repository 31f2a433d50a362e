package com.mc.android.maseraticonnect.binding.presenter;

import com.mc.android.maseraticonnect.binding.modle.bind.BindGetAuthTypeRequestBean;
import com.mc.android.maseraticonnect.binding.modle.bind.VehicleCertificationRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * description: 车辆激活Presenter
 *
 */
public interface ICarActivatePresenter extends IPresenter {

    /**
     * 远程激活车辆
     */
    void activateCar(String activationCode);

    /**
     * 查询激活车辆结果
     */
    void getActivateCarResult(String activationCode,String token);

    //获取车辆，激活信息
    void getActivateCarAuthType(BindGetAuthTypeRequestBean bindGetAuthTypeRequestBean);

    //提交车辆认证
    void vehicleCertification(VehicleCertificationRequest vehicleCertificationRequest);


}
