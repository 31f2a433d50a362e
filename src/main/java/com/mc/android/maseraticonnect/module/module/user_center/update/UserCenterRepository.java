/*
 * Builds one instance lazily, using double-checked locking. The service is created once, in the
 * constructor, from the base URL at that moment, so a later change to the base URL does not reach
 * it.
 */
package com.mc.android.maseraticonnect.module.module.user_center.update;

import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

/**
 * Process-wide singleton that wraps UserCenterService.
 */
public class UserCenterRepository {

    /**
     * volatile makes sure a thread outside the lock never sees a partly constructed instance.
     */
    private static volatile UserCenterRepository sInstance;
    private final UserCenterService mService;

    public static UserCenterRepository getInstance() {
        if (sInstance == null) {
            synchronized (UserCenterRepository.class) {
                if (sInstance == null) {
                    sInstance = new UserCenterRepository();
                }
            }
        }
        return sInstance;
    }

    private UserCenterRepository() {
        mService = ServiceGenerator.createService(UserCenterService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<Void>> quitLogin() {
        return mService.quitLogin();
    }
}
