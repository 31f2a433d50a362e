package com.mc.android.maseraticonnect.binding.presenter;

import com.mc.android.maseraticonnect.binding.modle.bind.SubmitAuthEnterpriseInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadAuthorizationRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadLicenseRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

/**
 * description: 企业认证资料提交Precenter
 */
public interface IAuthEnterprisePresenter extends IPresenter {

    /**
     * 提交认证资料
     */
    void submitEnterpriseInfo(SubmitAuthEnterpriseInfoRequest submitAuthEnterpriseInfoRequest);


    //请求获取企业类型类表
    void getEnterpriseType();

    //请求获核心行业类型类表
    void getIndustryType();

    //请求获取企业资料
    void getEnterpriseInfo();

    //上传营业执照
    void uploadLicense(UploadLicenseRequest uploadLicenseRequest);


    //上传授权书
    void uploadAuthorization(UploadAuthorizationRequest uploadAuthorizationRequest);

}
