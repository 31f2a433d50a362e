/*
 * Reads and saves per-car notification channel settings. getNotifySet loads a NotifyChannelData
 * for a car id, and submitNotifySet sends an edited one back under a car id. Both forward to the
 * repository singleton on the I/O scheduler.
 */
package com.mc.android.maseraticonnect.binding.loader;

import com.mc.android.maseraticonnect.binding.modle.notify.NotifyChannelData;
import com.mc.android.maseraticonnect.binding.repo.notify.NotifyPreferenceRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class NotifyPreferenceLoader extends BindingFlowLoader {

    public Observable<BaseResponse<NotifyChannelData>> getNotifySet(String carId) {
        return NotifyPreferenceRepository.getInstance().getNotifySet(carId)
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<Void>> submitNotifySet(String carId, NotifyChannelData notifyChannelData) {
        return NotifyPreferenceRepository.getInstance().submitNotifySet(carId, notifyChannelData)
                .subscribeOn(Schedulers.io());
    }
}
