/*
 * Checks for an app update and fetches the user and privacy agreement texts for a locale through
 * UpdateLoader, delivering each reply on the main thread under its own action key. The update
 * check uses CommonExceptionObserver, while both agreement requests use a plain SimpleObserver, so
 * the two kinds of call go through different error handling. onDestroy completes the shared
 * subject, and takeUntil then stops all three requests.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.personal.loader.UpdateLoader;
import com.mc.android.maseraticonnect.personal.modle.update.UpdateResponse;
import com.mc.android.maseraticonnect.personal.observer.CommonExceptionObserver;
import com.mc.android.maseraticonnect.personal.presenter.IUpdatePresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * @Function: 版本升级
 */
public class UpdatePresenter extends PersonalCenterFlowPresenter<UpdateLoader>
        implements IUpdatePresenter {
    private BehaviorSubject<BaseResponse> mBehaviorSubject;

    {
        mBehaviorSubject = BehaviorSubject.create();
    }

    @Override
    protected UpdateLoader createLoader() {
        return new UpdateLoader();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    /**
     * The UpdateResponse is forwarded as "ACTION_CHECK_UPDATE"; any decision about whether to
     * update is left to the listener.
     */
    @Override
    public void checkUpdate() {
        ((UpdateLoader) getLoader()).checkUpdate().takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<UpdateResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<UpdateResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("ACTION_CHECK_UPDATE", response);
                    }
                });
    }

    /**
     * The locale string goes to the loader unchanged. The observer is typed on the full
     * BaseResponse because SimpleObserver does not unwrap it the way the exception observers'
     * onNext signatures suggest.
     */
    @Override
    public void getUserAgreementProtocol(String locale) {
        ((UpdateLoader) getLoader()).getUserAgreementProtocol(locale).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<ProtocolResponse>>(){
                    @Override
                    public void onNext(BaseResponse<ProtocolResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("get_user_agreement", response);
                    }
                });
    }

    /**
     * Mirrors getUserAgreementProtocol with a different loader call and the
     * "get_privacy_agreement" key, so the listener can tell the two texts apart.
     */
    @Override
    public void getPrivacyAgreementProtocol(String locale) {
        ((UpdateLoader) getLoader()).getPrivacyAgreementProtocol(locale).takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<ProtocolResponse>>(){
                    @Override
                    public void onNext(BaseResponse<ProtocolResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("get_privacy_agreement", response);
                    }
                });
    }
}
