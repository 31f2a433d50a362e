/*
 * Adds, deletes and lists the user's favorite addresses for the current vehicle. Each call reads
 * the current vehicle id from VehiclelInfoUtils at call time and passes it with the request to
 * CollectRepository. It then runs on the io scheduler, delivers on the main thread and stops when
 * this loader's own BehaviorSubject emits.
 */
package com.mc.android.maseraticonnect.behavior.loader;

import com.mc.android.maseraticonnect.behavior.modle.CollectRequest;
import com.mc.android.maseraticonnect.behavior.modle.CollectResponse;
import com.mc.android.maseraticonnect.behavior.modle.DeleteCollectRequest;
import com.mc.android.maseraticonnect.behavior.modle.FavoriteAddressResponse;
import com.mc.android.maseraticonnect.behavior.repo.collect.CollectRepository;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class CollectLoader extends BehaviorFlowLoader {


    /**
     * Separate from the other loaders' subjects, so emitting here cancels only favorite-address
     * requests. As a BehaviorSubject it replays its last item, which ends later requests at once.
     */
    public BehaviorSubject<BaseResponse> mBehaviorSubject;

    public BehaviorSubject<BaseResponse> getBehaviorSubject() {
        if (mBehaviorSubject != null) {
            return mBehaviorSubject;
        }
        mBehaviorSubject = BehaviorSubject.create();
        return mBehaviorSubject;
    }


    public void addCollect(CollectRequest request, SimpleObserver<BaseResponse<FavoriteAddressResponse>> observer) {
        CollectRepository.getInstance().addCollect(
                VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle(),request)
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The response type is Void, so the observer gets only the BaseResponse wrapper to judge
     * success or failure.
     */
    public void deleteCollect(DeleteCollectRequest request, SimpleObserver<BaseResponse<Void>> observer) {
        CollectRepository.getInstance().deleteCollect(
                VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle(), request)
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The ent value is passed through unchanged as the repository's second argument.
     */
    public void getCollectList(int ent, SimpleObserver<BaseResponse<CollectResponse>> observer) {
        CollectRepository.getInstance().getCollectList(
                VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle(),ent)
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
