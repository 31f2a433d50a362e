/*
 * Gives the enterprise authentication screens RxJava streams for the enterprise and industry type
 * lists, the license and authorization uploads, submitting the enterprise form and reading it
 * back. Each method takes the repository singleton's Observable and adds only
 * subscribeOn(Schedulers.io()), so the request starts on an I/O thread. No observeOn is applied,
 * so callers must move results to the main thread before touching views.
 */
package com.mc.android.maseraticonnect.binding.loader;

import com.mc.android.maseraticonnect.binding.modle.bind.EnterpriseInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.EnterpriseTypeResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.IndustryTypeResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SubmitAuthEnterpriseInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadAuthorizationRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadLicenseRequest;
import com.mc.android.maseraticonnect.binding.repo.bind.auth.enterprise.AuthEnterpriseRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AuthEnterpriseLoader extends BindingFlowLoader {

    public Observable<BaseResponse<List<EnterpriseTypeResponse>>> getEnterpriseType() {
        return AuthEnterpriseRepository.getInstance().getEnterpriseType()
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<List<IndustryTypeResponse>>> getIndustryType() {
        return AuthEnterpriseRepository.getInstance().getIndustryType()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Request objects pass through unchanged; the caller builds and validates them, and nothing
     * here checks for null.
     */
    public Observable<BaseResponse<Void>> uploadLicense(UploadLicenseRequest request) {
        return AuthEnterpriseRepository.getInstance().uploadLicense( request)
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<Void>> uploadAuthorization(UploadAuthorizationRequest request) {
        return AuthEnterpriseRepository.getInstance().uploadAuthorization( request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The body type is Void, so success or failure can only be read from the BaseResponse wrapper,
     * never from returned data.
     */
    public Observable<BaseResponse<Void>> submitEnterpriseInfo(SubmitAuthEnterpriseInfoRequest request) {
        return AuthEnterpriseRepository.getInstance().submitEnterpriseInfo( request)
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<EnterpriseInfoResponse>> getEnterpriseInfo() {
        return AuthEnterpriseRepository.getInstance().getEnterpriseInfo()
                .subscribeOn(Schedulers.io());
    }
}
