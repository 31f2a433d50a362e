/*
 * Singleton repository holding one MapInfoService proxy, built on the first getInstance call with
 * the base URL of that moment, and exposing its single map-info request as an unchanged
 * Observable.
 */
package com.mc.android.maseraticonnect.personal.repo.map;

import com.mc.android.maseraticonnect.personal.modle.account.MapInfoResponse;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

/**
 * 用于 获取地图信息 的数据仓库
 **/
public class MapInfoRepository {

    private static volatile MapInfoRepository sInstance;
    private final MapInfoService service;

    public static MapInfoRepository getInstance() {
        if (sInstance == null) {
            synchronized (MapInfoRepository.class) {
                if (sInstance == null) {
                    // Reached only by the thread that wins the lock while the field is still null;
                    // volatile makes the result visible to later lock-free reads.
                    sInstance = new MapInfoRepository();
                }
            }
        }
        return sInstance;
    }

    private MapInfoRepository() {
        service = ServiceGenerator.createService(MapInfoService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<MapInfoResponse>> getMapInfo() {
        return service.getMapInfo();
    }

}
