/*
 * Presenter for the account-removal screen. Each call asks AccountRemoveLoader for an observable,
 * cuts it off with takeUntil on mBehaviorSubject, moves delivery to the Android main thread, and
 * subscribes a CommonExceptionObserver bound to this presenter. On a result it runs the observer's
 * base onNext and then hands the response to the action listener under "account_remove_reason" or
 * "account_remove_protocol".
 */
package com.mc.android.maseraticonnect.account.presenter.impl;

import com.mc.android.maseraticonnect.account.loader.AccountRemoveLoader;
import com.mc.android.maseraticonnect.account.modle.remove.AccountRemoveReasonResponse;
import com.mc.android.maseraticonnect.account.presenter.AccountFlowPresenter;
import com.mc.android.maseraticonnect.account.presenter.IAccountRemovePresenter;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.account.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class AccountRemovePresenter extends AccountFlowPresenter<AccountRemoveLoader>
        implements IAccountRemovePresenter {

    /**
     * Stop signal for both request chains below. Nothing here calls onNext on it, so the
     * onComplete in onDestroy is the only signal it ever sends, and that happens after the parent
     * teardown.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected AccountRemoveLoader createLoader() {
        return new AccountRemoveLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    /**
     * Fetches the removal reasons; because of observeOn, onNext and the listener callback run on
     * the Android main thread.
     */
    @Override
    public void getAccountRemoveReason(String accessToken, String accountType, String language) {
        getLoader()
                .getAccountRemoveReason(accessToken, accountType, language)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CommonExceptionObserver<AccountRemoveReasonResponse>(this) {
                            @Override
                            public void onNext(
                                    BaseResponse<AccountRemoveReasonResponse> accountRemoveReason) {
                                // The base handling in CommonExceptionObserver runs first; the
                                // listener gets the same response object afterwards.
                                super.onNext(accountRemoveReason);
                                getActionListener()
                                        .onAction("account_remove_reason", accountRemoveReason);
                            }
                        });
    }

    /**
     * Same pipeline for the removal protocol; its result is tagged with its own key so the
     * listener can tell it apart from the reason list.
     */
    @Override
    public void getAccountRemoveProtocol(String type) {
        getLoader()
                .getAccountRemoveProtocol(type)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CommonExceptionObserver<ProtocolResponse>(this) {
                            @Override
                            public void onNext(BaseResponse<ProtocolResponse> protocol) {
                                super.onNext(protocol);
                                getActionListener().onAction("account_remove_protocol", protocol);
                            }
                        });
    }
}
