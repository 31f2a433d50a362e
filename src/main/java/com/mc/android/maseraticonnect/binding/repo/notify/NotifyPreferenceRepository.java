/*
 * Gives the whole process one shared access point to the notification preference endpoints. It
 * builds one NotifyPreferenceService on first use and returns that service's Observables
 * unchanged, with nothing cached or transformed here.
 */
package com.mc.android.maseraticonnect.binding.repo.notify;

import com.mc.android.maseraticonnect.binding.modle.notify.NotifyChannelData;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

/**
 * Singleton over the notification preference endpoints.
 */
public class NotifyPreferenceRepository {

    /**
     * volatile makes the instance written inside the lock visible to threads that read it outside
     * the lock.
     */
    private static volatile NotifyPreferenceRepository sInstance;
    private final NotifyPreferenceService mService;

    public static NotifyPreferenceRepository getInstance() {
        // This is double-checked locking: the outer check skips the lock once the instance exists,
        // and the inner check stops two threads that both saw null from building two instances.
        if (sInstance == null) {
            synchronized (NotifyPreferenceRepository.class) {
                if (sInstance == null) {
                    sInstance = new NotifyPreferenceRepository();
                }
            }
        }
        return sInstance;
    }

    private NotifyPreferenceRepository() {
        // The base URL is read only once, here, so a later change to it does not reach this
        // instance.
        mService = ServiceGenerator.createService(NotifyPreferenceService.class, ApiConst.getBaseUrl());
    }

    /**
     * The channels of the car with this din.
     */
    public Observable<BaseResponse<NotifyChannelData>> getNotifySet(String carId) {
        // carId is sent as the din header.
        return mService.getNotifySet(carId);
    }

    /**
     * Replaces the car's channels with the given ones.
     */
    public Observable<BaseResponse<Void>> submitNotifySet(String carId, NotifyChannelData data) {
        return mService.submitNotifySet(carId, data);
    }
}
