/*
 * Holds one lazily created, shared gateway to the password endpoints and forwards each call
 * unchanged to a service built against the kernel base URL. Nothing here subscribes, schedules or
 * unwraps the BaseResponse; the caller does all of that.
 */
package com.mc.android.maseraticonnect.personal.repo.account.password;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

public class PasswordRepository {

    /**
     * Volatile so a thread that skips the lock in getInstance never sees an instance that is still
     * being constructed.
     */
    private static volatile PasswordRepository sInstance;
    private final PasswordService mService;

    public static PasswordRepository getInstance() {
        if (sInstance == null) {
            synchronized (PasswordRepository.class) {
                if (sInstance == null) {
                    sInstance = new PasswordRepository();
                }
            }
        }
        return sInstance;
    }

    private PasswordRepository() {
        // ApiConst.getBaseUrl() is read only here, once per process, so later changes to it do not
        // reach this instance.
        mService = ServiceGenerator.createService(PasswordService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<Void>> setResetPassword(SetPasswordRequest request) {
        return mService.setResetPassword(request);
    }

    public Observable<BaseResponse<ChallengeResponse>> getNewPasswordChallenge() {
        return mService.getNewPasswordChallenge();
    }

    public Observable<BaseResponse<Void>> setNewPassword(SetPasswordRequest request) {
        return mService.setNewPassword(request);
    }
}
