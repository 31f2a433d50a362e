/*
 * Fetches map information from MapInfoRepository as an Observable subscribed on the IO scheduler.
 * Nothing is passed in, and the caller chooses the thread for results.
 */
package com.mc.android.maseraticonnect.personal.loader;

import com.mc.android.maseraticonnect.personal.modle.account.MapInfoResponse;
import com.mc.android.maseraticonnect.personal.repo.map.MapInfoRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class MapInfoLoader extends PersonalCenterFlowLoader {

    /**
     * 获取地图信息
     *
     * @return
     */
    public Observable<BaseResponse<MapInfoResponse>> getMapInfo() {
        return MapInfoRepository.getInstance().getMapInfo().subscribeOn(Schedulers.io());

    }


}
