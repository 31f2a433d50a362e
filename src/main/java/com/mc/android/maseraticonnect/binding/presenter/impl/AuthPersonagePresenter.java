/*
 * Runs the personal-authentication requests: ID card upload, video upload, info submission and
 * info lookup. Each method takes an Observable from the loader and ends it through takeUntil when
 * onDestroy completes the shared subject. It then switches to the Android main thread and, after
 * CommonExceptionObserver's own onNext, passes the BaseResponse to the action listener under a
 * fixed key. Failures are left to CommonExceptionObserver and are not forwarded to the listener.
 */
package com.mc.android.maseraticonnect.binding.presenter.impl;

import com.mc.android.maseraticonnect.binding.loader.AuthPersonageLoader;
import com.mc.android.maseraticonnect.binding.modle.AuthPersonSubmitResponse;
import com.mc.android.maseraticonnect.binding.modle.AuthUploadVideoResponseBean;
import com.mc.android.maseraticonnect.binding.modle.bind.PersonalInfoResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SubmitAuthPersonageInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadIDCardRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadIDCardResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadVideoRequest;
import com.mc.android.maseraticonnect.binding.presenter.IAuthPersonagePresenter;
import com.mc.android.maseraticonnect.binding.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class AuthPersonagePresenter extends BindingFlowPresenter<AuthPersonageLoader> implements IAuthPersonagePresenter {
    /**
     * This is the stop signal for every chain here, and only its completion in onDestroy is used.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected AuthPersonageLoader createLoader() {
        return new AuthPersonageLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    /**
     * 上传身份证
     *
     * @param request 请求参数
     */
    @Override
    public void uploadIDCard(UploadIDCardRequest request) {
        // The loader result carries an UploadIDCardResponse payload, which is forwarded whole
        // under AUTH_PERSONAGE_UPLOAD_ID_CARD.
        getLoader()
                .uploadIDCard(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<UploadIDCardResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<UploadIDCardResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("AUTH_PERSONAGE_UPLOAD_ID_CARD", response);
                    }
                });
    }

    @Override
    public void submitAuthPersonageInfo(SubmitAuthPersonageInfoRequest request) {
        getLoader()
                .submitAuthPersonageInfo(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<AuthPersonSubmitResponse>(this) {
                    // onNext is declared with a raw BaseResponse although the observer is typed
                    // AuthPersonSubmitResponse, so the listener receives the response untyped.
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("AUTH_PERSONAGE_SUBMIT_INFO", response);
                    }

                });
    }

    @Override
    public void getPersonageInfo() {
        getLoader()
                .getPersonageInfo()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<PersonalInfoResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<PersonalInfoResponse> response) {
                        super.onNext(response);
                        // This key and the video key start with ACTION_, while the first two start
                        // with AUTH_PERSONAGE_, so listeners must match each string exactly.
                        getActionListener().onAction("ACTION_AUTH_GET_PERSONAGE_INFO", response);
                    }
                });
    }

    @Override
    public void uploadPersonVideo(UploadVideoRequest request) {
        getLoader()
                .uploadPersonVideo(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<AuthUploadVideoResponseBean>(this) {
                    @Override
                    public void onNext(BaseResponse<AuthUploadVideoResponseBean> response) {
                        super.onNext(response);
                        getActionListener().onAction("ACTION_AUTH_UPLOAD_PERSON_VIDEO", response);
                    }
                });
    }

}
