/*
 * Wraps the Retrofit PinService in a process-wide singleton, so callers fetch a PIN challenge,
 * verify a PIN and load personal info through one shared client. getInstance builds the instance
 * on first use. The constructor creates the service once, against the base URL read at that
 * moment. Each method returns the service's Observable unchanged, so threading and subscription
 * stay with the caller.
 */
package com.mc.android.maseraticonnect.behavior.repo.pin;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

public class PinRepository {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PinRepository sInstance;
    private final PinService mService;


    public static PinRepository getInstance() {
        if (sInstance == null) {
            synchronized (PinRepository.class) {
                if (sInstance == null) {
                    sInstance = new PinRepository();
                }
            }
        }
        return sInstance;
    }

    private PinRepository() {
        mService = ServiceGenerator.createService(PinService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<ChallengeResponse>> getOldChallenge() {
        return mService.getOldChallenge();
    }

    public Observable<BaseResponse<LoginResponse>> authenticate(LoginRequest request) {
        return mService.authenticate(request);
    }

    public Observable<BaseResponse<PersonalInfoResponse>> getPersonalInfo(PersonalInfoRequest request) {
        return mService.getPersonalInfo(request);
    }
}
