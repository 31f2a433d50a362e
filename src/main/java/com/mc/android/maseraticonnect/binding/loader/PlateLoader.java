/*
 * Fetches the plate list from the shared bind-car repository on an I/O thread and delivers it to
 * the caller's observer on the Android main thread, stopping early once a lazily created subject
 * emits.
 */
package com.mc.android.maseraticonnect.binding.loader;

import com.mc.android.maseraticonnect.binding.modle.bind.PlateResponse;
import com.mc.android.maseraticonnect.binding.repo.bind.BindCarRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class PlateLoader extends BindingFlowLoader {
    public BehaviorSubject<BaseResponse> mBehaviorSubject;

    public void getPlateList(SimpleObserver<BaseResponse<List<PlateResponse>>> observer) {

        Observable<BaseResponse<List<PlateResponse>>> wrappedFlow = BindCarRepository.getInstance().getPlateList();
         // Once the subject has emitted, its replay of the latest item makes every later call
         // complete at once without delivering a list.
         wrappedFlow.subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                 .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public BehaviorSubject<BaseResponse> getBehaviorSubject() {
        return (mBehaviorSubject != null) ? mBehaviorSubject : (mBehaviorSubject = BehaviorSubject.create());
    }
}
