/*
 * Drives the login screen's network requests: challenge, login, login status check, language, and
 * the user and privacy agreement texts. Each method takes an Observable from the loader and ends
 * it at mBehaviorSubject. It then moves delivery to the Android main thread and passes the
 * response to the action listener under a fixed string key, which is how the view tells results
 * apart. onDestroy completes the subject and so ends every request still running.
 */
package com.mc.android.maseraticonnect.account.presenter.impl;

import com.mc.android.maseraticonnect.account.loader.LoginLoader;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeRequest;
import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LanguageRequest;
import com.mc.android.maseraticonnect.account.modle.login.LanguageResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.account.presenter.AccountFlowPresenter;
import com.mc.android.maseraticonnect.account.presenter.ILoginPresenter;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.account.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class LoginPresenter extends AccountFlowPresenter<LoginLoader> implements ILoginPresenter {

    /**
     * Only ever completed, never given a value. A BehaviorSubject stays terminated, so any request
     * started after onDestroy ends at once through takeUntil and delivers nothing.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();


    @Override
    protected LoginLoader createLoader() {
        return new LoginLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class's onDestroy; from here on, no onAction callback can follow for
        // requests begun earlier.
        mBehaviorSubject.onComplete();
    }

    @Override
    public void challenge(ChallengeRequest params){
        // Posts under login_challenge only after CommonExceptionObserver's onNext has run, so its
        // handling of the response comes first.
        getLoader().challenge(params)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ChallengeResponse>(this){
                    @Override
                    public void onNext(BaseResponse<ChallengeResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("login_challenge",response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void login(LoginRequest params){
        // Same chain as challenge, reported under the key login; on failure this method posts no
        // action.
        getLoader().login(params)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<LoginResponse>(this){
                    @Override
                    public void onNext(BaseResponse<LoginResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("login",response);
                    }
                });
    }

    @Override
    public void checkLoginStatus(){
        // Success and failure share the key CHECK_LOGIN_STATUS, so the listener must read the
        // response code to tell them apart. This is the only method here that reports failures
        // itself.
        getLoader().checkLoginStatus()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse>(){
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        getActionListener().onAction("CHECK_LOGIN_STATUS",response);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any error, such as a network timeout, becomes a newly built BaseResponse
                        // with code 11008, so the listener receives onAction under this key rather
                        // than an exception.
                        BaseResponse baseResponse = new BaseResponse<>();
                        baseResponse.setCode(11008);
                        getActionListener().onAction("CHECK_LOGIN_STATUS",baseResponse);
                    }
                });
    }

    @Override
    public void getLanguage(LanguageRequest params){
        // Has no onError override, so on failure this method posts no get_language action and the
        // view gets no answer from it.
        getLoader().getLanguage(params)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<LanguageResponse>>(){
                    @Override
                    public void onNext(BaseResponse<LanguageResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("get_language",response);
                    }
                });
    }

    @Override
    public void getUserAgreementProtocol(String contentId){
        // Reported under get_user_agreement; as with getLanguage, a failure posts nothing.
        getLoader().getUserAgreementProtocol(contentId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<ProtocolResponse>>(){
                    @Override
                    public void onNext(BaseResponse<ProtocolResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("get_user_agreement",response);
                    }
                });
    }

    @Override
    public void getPrivacyAgreementProtocol(String contentId){
        // Mirrors the user agreement call with the key get_privacy_agreement, so one listener can
        // handle both texts.
        getLoader().getPrivacyAgreementProtocol(contentId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseResponse<ProtocolResponse>>(){
                    @Override
                    public void onNext(BaseResponse<ProtocolResponse> response) {
                        super.onNext(response);
                        getActionListener().onAction("get_privacy_agreement",response);
                    }
                });
    }
}
