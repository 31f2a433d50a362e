/*
 * Lazily creates one shared PIN gateway and forwards each call, unchanged, to a service built
 * against the kernel base URL. The calls cover verifying a PIN, fetching challenge parameters from
 * two endpoints, changing or resetting a PIN, checking whether one exists, and reading personal
 * info. No state passes between calls, so any sequence such as challenge, verify, then change is
 * the caller's to drive.
 */
package com.mc.android.maseraticonnect.personal.repo.account.pin;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.mc.android.maseraticonnect.personal.modle.account.pin.IsPinExistResponse;
import com.mc.android.maseraticonnect.personal.modle.account.pin.PinRequest;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

public class PinRepository {

    /**
     * Volatile, paired with the double-checked lock in getInstance, so no thread gets a half-built
     * repository.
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
        // Runs once, inside the lock; the base URL is not read again for this instance.
        mService = ServiceGenerator.createService(PinService.class, ApiConst.getBaseUrl());
    }


    /**
     * Nothing in this class subscribes, so the request runs only when the caller subscribes to the
     * returned Observable.
     */
    public Observable<BaseResponse<ChallengeResponse>> getOldChallenge() {
        return mService.getOldChallenge();
    }

    public Observable<BaseResponse<LoginResponse>> authenticate(LoginRequest request) {
        return mService.authenticate(request);
    }

    public Observable<BaseResponse<ChallengeResponse>> getNewChallenge() {
        return mService.getNewChallenge();
    }

    public Observable<BaseResponse<Void>> changePin(PinRequest request) {
        return mService.changePin(request);
    }

    public Observable<BaseResponse<Void>> resetPin(PinRequest request) {
        return mService.resetPin(request);
    }

    public Observable<BaseResponse<IsPinExistResponse>> isPinExist() {
        return mService.isPinExist();
    }

    /**
     * Unlike its siblings this reaches a profile path rather than a PIN path; see PinService.
     */
    public Observable<BaseResponse<PersonalInfoResponse>> getPersonalInfo(PersonalInfoRequest body) {
        return mService.getPersonalInfo(body);
    }
}
