/*
 * Declares the enterprise-authentication result callbacks. Each @Action string equals a literal
 * that IAuthEnterpriseView$ActionDispatcher compares against, so renaming it on one side only
 * leaves that callback unreachable.
 */
package com.mc.android.maseraticonnect.binding.view;

import com.mc.android.maseraticonnect.binding.constant.BindingActionConst;
import com.mc.android.maseraticonnect.binding.modle.bind.EnterpriseInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.EnterpriseTypeResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.IndustryTypeResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import java.util.List;

// 认证企业 页面方法回调
public interface IAuthEnterpriseView extends BindingActionConst.Normal {
    /**
     * This callback is declared first here but checked last by the dispatcher; since each string
     * is distinct, the order of checks does not change which callback runs.
     */
    @Action("ACTION_AUTH_GET_ENTERPRISE_INFO")
    void getEnterpriseInfo(BaseResponse<EnterpriseInfoResponse> response);
    @Action("AUTH_ENTERPRISE_GET_ENTERPRISE_TYPE")
    void getEnterpriseType(BaseResponse<List<EnterpriseTypeResponse>> response);
    @Action("AUTH_ENTERPRISE_GET_INDUSTRY_TYPE")
    void getIndustryType(BaseResponse<List<IndustryTypeResponse>> response);
    /**
     * The upload and submit callbacks from here on take a raw BaseResponse, so the view gets no
     * typed payload from them.
     */
    @Action("AUTH_ENTERPRISE_UPLOAD_LICENSE")
    void uploadLicense(BaseResponse response);
    @Action("AUTH_ENTERPRISE_UPLOAD_AUTHORIZATION")
    void uploadAuthorization(BaseResponse response);
    @Action("AUTH_ENTERPRISE_SUBMIT_ENTERPRISE_INFO")
    void submitEnterpriseInfo(BaseResponse response);
}
