/*
 * Gives the enterprise-authentication screens one shared entry point to the enterprise endpoints,
 * created lazily as a process-wide singleton around a service proxy that ServiceGenerator builds
 * against ApiConst's base URL. The two lookup calls pass straight through with no arguments. The
 * four calls that upload or read a specific binding first read the stored "BindCarDin" value and
 * send it as the din header. That value is read anew on every call, so whatever is stored under
 * the key at that moment is what the server receives.
 */
package com.mc.android.maseraticonnect.binding.repo.bind.auth.enterprise;

import com.mc.android.maseraticonnect.binding.modle.bind.EnterpriseInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.EnterpriseTypeResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.IndustryTypeResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SubmitAuthEnterpriseInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadAuthorizationRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadLicenseRequest;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import io.reactivex.Observable;

import java.util.List;

public class AuthEnterpriseRepository {
    /**
     * Volatile so that a thread seeing a non-null reference also sees the fully built repository;
     * the double-checked locking in getInstance depends on this.
     */
    private static volatile AuthEnterpriseRepository sInstance;

    private final AuthEnterpriseService mService;

    public static AuthEnterpriseRepository getInstance() {
        if (sInstance == null) {
            synchronized (AuthEnterpriseRepository.class) {
                if (sInstance == null) {
                    // The second null check inside the lock stops two threads that both passed the
                    // outer check from each building an instance.
                    sInstance = new AuthEnterpriseRepository();
                }
            }
        }
        return sInstance;
    }

    private AuthEnterpriseRepository() {
        mService = ServiceGenerator.createService(AuthEnterpriseService.class, ApiConst.getBaseUrl());
    }

    /**
     * 获取所有的企业类型；
     * @return 企业类型返回值；
     */
    public Observable<BaseResponse<List<EnterpriseTypeResponse>>> getEnterpriseType() {
        // A pure pass-through with no din header, unlike the upload, submit and read calls below.
        return this.mService.getEnterpriseType();
    }

    /**
     * 获取企业所属行业；
     * @return
     */
    public Observable<BaseResponse<List<IndustryTypeResponse>>> getIndustryType(){
        return this.mService.getIndustryType();
    }

    /**
     * 上传营业证件照；
     * @param request
     * @return
     */
    public Observable<BaseResponse<Void>> uploadLicense(UploadLicenseRequest request) {
        // The din is looked up at call time, so storing a new BindCarDin value takes effect on the
        // next call without rebuilding the repository.
        return this.mService.uploadLicense(TXSharedPreferencesUtils.getValue("BindCarDin"), request);
    }

    /**
     * 上传授权委托书；
     * @param request
     * @return
     */
    public Observable<BaseResponse<Void>> uploadAuthorization(UploadAuthorizationRequest request) {
        return this.mService.uploadAuthorization(TXSharedPreferencesUtils.getValue("BindCarDin"), request);
    }

    /**
     * 提交企业资料；
     * @param request
     * @return
     */
    public Observable<BaseResponse<Void>> submitEnterpriseInfo(SubmitAuthEnterpriseInfoRequest request) {
        return this.mService.submitEnterpriseInfo(TXSharedPreferencesUtils.getValue("BindCarDin"), request);
    }

    /**
     * 获取企业资料认证信息；
     * @return
     */
    public Observable<BaseResponse<EnterpriseInfoResponse>> getEnterpriseInfo() {
        return this.mService.getEnterpriseInfo(TXSharedPreferencesUtils.getValue("BindCarDin"));
    }
}
