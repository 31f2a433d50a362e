/*
 * Drives the enterprise-authentication requests. Each public method asks the loader from
 * createLoader for an Observable, cuts it off when the presenter is destroyed, and moves delivery
 * to the Android main thread. It then hands the BaseResponse to the action listener under a fixed
 * string key. All chains share one BehaviorSubject as their stop signal, which onDestroy
 * completes. Errors go only to CommonExceptionObserver, so the listener hears nothing for a failed
 * call. The calls are independent, and nothing here enforces an order such as uploading the
 * license before submitting enterprise info.
 */
package com.mc.android.maseraticonnect.binding.presenter.impl;

import com.mc.android.maseraticonnect.binding.loader.AuthEnterpriseLoader;
import com.mc.android.maseraticonnect.binding.modle.bind.EnterpriseInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.EnterpriseTypeResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.IndustryTypeResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SubmitAuthEnterpriseInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadAuthorizationRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadLicenseRequest;
import com.mc.android.maseraticonnect.binding.presenter.IAuthEnterprisePresenter;
import com.mc.android.maseraticonnect.binding.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class AuthEnterprisePresenter extends BindingFlowPresenter<AuthEnterpriseLoader> implements IAuthEnterprisePresenter {

    /**
     * This is the stop signal shared by every request chain. No code here emits an item on it, so
     * only its completion in onDestroy ends the chains through takeUntil. Once it has completed, a
     * chain subscribed later ends at once, so calls made after destroy deliver nothing.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected AuthEnterpriseLoader createLoader() {
        return new AuthEnterpriseLoader();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs before the subject completes, so the base teardown happens first
        // and any pending request is cut off after it.
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    public void getEnterpriseType() {
        // The result is a list, and the listener receives the whole BaseResponse, list included,
        // under AUTH_ENTERPRISE_GET_ENTERPRISE_TYPE.
        getLoader()
                .getEnterpriseType()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<List<EnterpriseTypeResponse>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<EnterpriseTypeResponse>> response) {
                        // The shared observer's own onNext runs first, and only then is the
                        // response forwarded, so the listener sees it after that handling.
                        super.onNext(response);
                        getActionListener().onAction("AUTH_ENTERPRISE_GET_ENTERPRISE_TYPE", response);
                    }


                });
    }

    @Override
    public void getIndustryType() {
        getLoader()
                .getIndustryType()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<List<IndustryTypeResponse>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<IndustryTypeResponse>> response) {
                        super.onNext(response);
                        getActionListener().onAction("AUTH_ENTERPRISE_GET_INDUSTRY_TYPE", response);
                    }
                });
    }

    @Override
    public void uploadLicense(UploadLicenseRequest request) {
        // The observer is typed Void because this call carries no payload. That is why onNext
        // takes a raw BaseResponse, and the listener can only check its code.
        getLoader()
                .uploadLicense(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("AUTH_ENTERPRISE_UPLOAD_LICENSE", response);
                    }
                });
    }

    @Override
    public void uploadAuthorization(UploadAuthorizationRequest request) {
        getLoader()
                .uploadAuthorization(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("AUTH_ENTERPRISE_UPLOAD_AUTHORIZATION", response);
                    }
                });
    }

    @Override
    public void submitEnterpriseInfo(SubmitAuthEnterpriseInfoRequest request) {
        // The submission also returns no payload, so the listener gets a raw BaseResponse under
        // AUTH_ENTERPRISE_SUBMIT_ENTERPRISE_INFO.
        getLoader()
                .submitEnterpriseInfo(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("AUTH_ENTERPRISE_SUBMIT_ENTERPRISE_INFO", response);
                    }

                });
    }

    @Override
    public void getEnterpriseInfo() {
        getLoader()
                .getEnterpriseInfo()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<EnterpriseInfoResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<EnterpriseInfoResponse> response) {
                        super.onNext(response);
                        // This key uses an ACTION_ prefix, unlike the other keys in this class, so
                        // a listener switching on keys must match this exact string.
                        getActionListener().onAction("ACTION_AUTH_GET_ENTERPRISE_INFO", response);
                    }
                });
    }

}
