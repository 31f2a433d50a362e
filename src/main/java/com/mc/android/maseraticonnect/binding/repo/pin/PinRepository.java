/*
 * Gives the process one shared entry to the PIN set-up endpoints. The two calls are used in order:
 * getChallenge fetches the parameters, then setPin sends a PinRequest built from them. The
 * Observables are returned as the service gives them.
 */
package com.mc.android.maseraticonnect.binding.repo.pin;

import com.mc.android.maseraticonnect.binding.modle.pin.ChallengeResponse;
import com.mc.android.maseraticonnect.binding.modle.pin.PinRequest;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

/**
 * Singleton over the PIN set-up endpoints of the binding flow.
 */
public class PinRepository {

    /**
     * volatile makes the instance created under the lock visible to threads that read it without
     * the lock.
     */
    private static volatile PinRepository sInstance;
    private final PinService mService;

    public static PinRepository getInstance() {
        // This is double-checked locking: after the first creation the lock is skipped, and the
        // inner check keeps two racing threads from each creating an instance.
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
        // The base URL is read once at construction and is not re-read later.
        mService = ServiceGenerator.createService(PinService.class, ApiConst.getBaseUrl());
    }

    /**
     * The salt and SRP group the new PIN's verifier is made with.
     */
    public Observable<BaseResponse<ChallengeResponse>> getChallenge() {
        return mService.getChallenge();
    }

    /**
     * Stores the PIN's verifier.
     */
    public Observable<BaseResponse<Void>> setPin(PinRequest request) {
        return mService.setPin(request);
    }
}
