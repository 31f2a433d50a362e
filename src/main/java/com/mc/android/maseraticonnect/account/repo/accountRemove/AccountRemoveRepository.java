/*
 * Lazily creates one shared instance holding an HTTP service built from AccountRemoveService. It
 * exposes that service's calls for the account removal flow: phone verification, removal
 * confirmation, removal reasons and the removal agreement text. Every method forwards its
 * arguments straight to the service and returns its Observable, adding no threading or error
 * handling, so callers pick the scheduler and handle errors.
 */
package com.mc.android.maseraticonnect.account.repo.accountRemove;

import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.SubmitVerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeRequest;
import com.mc.android.maseraticonnect.account.modle.register.VerificationCodeResponse;
import com.mc.android.maseraticonnect.account.modle.remove.AccountRemoveReasonResponse;
import com.mc.android.maseraticonnect.account.modle.remove.SubmitAccountRemoveResponse;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

public class AccountRemoveRepository {

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it in the unlocked first check.
     */
    private volatile static AccountRemoveRepository sInstance;

    private final AccountRemoveService mAccountRemoveService;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from building two instances.
     */
    public static AccountRemoveRepository getInstance() {
        if (sInstance == null) {
            synchronized (AccountRemoveRepository.class) {
                if (sInstance == null) {
                    sInstance = new AccountRemoveRepository();
                }
            }
        }
        return sInstance;
    }

    private AccountRemoveRepository() {
        // The base URL is read once here, so a later change to what ApiConst.getBaseUrl returns
        // does not reach this instance.
        this.mAccountRemoveService = ServiceGenerator.createService(AccountRemoveService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<VerificationCodeResponse>> sendVerificationCode(VerificationCodeRequest params) {
        return mAccountRemoveService.sendVerificationCode(params);
    }

    public Observable<BaseResponse<VerificationCodeResponse>> againSendVerificationCode(VerificationCodeRequest params) {
        return mAccountRemoveService.againSendVerificationCode(params);
    }

    public Observable<BaseResponse<SubmitVerificationCodeResponse>> submitVerificationCode(SubmitVerificationCodeRequest params) {
        return mAccountRemoveService.submitVerificationCode(params);
    }

    public Observable<BaseResponse<SubmitAccountRemoveResponse>> submitAccountRemove(String uin) {
        return mAccountRemoveService.submitAccountRemove(uin);
    }

    public Observable<BaseResponse<AccountRemoveReasonResponse>> getAccountRemoveReason(String uin, String companyId, String language) {
        return mAccountRemoveService.getAccountRemoveReason(uin, companyId, language);
    }

    public Observable<BaseResponse<ProtocolResponse>> getAccountRemoveProtocol(String contentId) {
        return mAccountRemoveService.getAccountRemoveProtocol(contentId);
    }
}
