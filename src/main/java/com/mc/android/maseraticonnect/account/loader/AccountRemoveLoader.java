/*
 * Supplies two account-removal requests, one for the removal reasons and one for the removal
 * agreement. Each is fetched from the shared AccountRemoveRepository instance, with subscription
 * moved to the io scheduler. It also offers a lazily created BehaviorSubject that callers can use
 * to share responses.
 */
package com.mc.android.maseraticonnect.account.loader;

import com.mc.android.maseraticonnect.account.modle.remove.AccountRemoveReasonResponse;
import com.mc.android.maseraticonnect.account.repo.accountRemove.AccountRemoveRepository;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * @className: AccountRemoveLoader
 * @classDescription: 注销账号
 */
public class AccountRemoveLoader extends AccountFlowLoader {

    public BehaviorSubject<BaseResponse> mBehaviorSubject;

    /**
     * Creates the subject on the first call and returns that same instance afterwards, so every
     * caller sharing this loader sees the latest pushed response.
     */
    public BehaviorSubject<BaseResponse> getBehaviorSubject() {
        if (mBehaviorSubject != null) {
            return mBehaviorSubject;
        } else {
            mBehaviorSubject = BehaviorSubject.create();
            return mBehaviorSubject;
        }
    }

    /**
     * 获取注销账号原因
     *
     * @return
     */
    public Observable<BaseResponse<AccountRemoveReasonResponse>> getAccountRemoveReason(String account, String mobilePhone, String mobileCountryCode) {
        // Nothing here switches back to the main thread, so callers that touch views must move the
        // results there themselves.
        return AccountRemoveRepository.getInstance().getAccountRemoveReason(account,mobilePhone,mobileCountryCode)
                .subscribeOn(Schedulers.io());
    }
    /**
     * 获取注销协议
     *
     * @param lang
     * @return
     */
    public Observable<BaseResponse<ProtocolResponse>> getAccountRemoveProtocol(String lang) {
        return AccountRemoveRepository.getInstance()
                .getAccountRemoveProtocol(lang)
                .subscribeOn(Schedulers.io());
    }

}
