package com.mc.android.maseraticonnect.binding.presenter;

import com.mc.android.maseraticonnect.binding.modle.bind.SubmitAuthPersonageInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadIDCardRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadVideoRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * description: 认证申请提交Presenter
 */
public interface IAuthPersonagePresenter extends IPresenter {

    /**
     * 认证申请提交
     */
    void submitAuthPersonageInfo(SubmitAuthPersonageInfoRequest submitAuthPersonageInfoRequest);

    //上传身份证
    void uploadIDCard(UploadIDCardRequest uploadIDCardRequest);

    //上传视频
    void uploadPersonVideo(UploadVideoRequest uploadVideoRequest);

    //获取个人认证情况
    void getPersonageInfo();

}
