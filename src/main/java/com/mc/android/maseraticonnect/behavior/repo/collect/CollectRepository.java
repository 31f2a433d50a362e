/*
 * Serves the saved addresses of a car through one shared CollectService. Each call takes the car's
 * din from the caller and returns the service's Observable, so nothing is sent until the caller
 * subscribes.
 */
package com.mc.android.maseraticonnect.behavior.repo.collect;

import com.mc.android.maseraticonnect.behavior.modle.CollectRequest;
import com.mc.android.maseraticonnect.behavior.modle.CollectResponse;
import com.mc.android.maseraticonnect.behavior.modle.DeleteCollectRequest;
import com.mc.android.maseraticonnect.behavior.modle.FavoriteAddressResponse;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.kernel.service.interceptor.ExceptionTransformer;

import io.reactivex.Observable;

/**
 * Holds one Retrofit-backed CollectService for the saved addresses of a car (its din).
 */
public class CollectRepository {

    /**
     * Rows in one page of the list.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * volatile so that a thread reading it outside the lock sees a fully built instance.
     */
    private static volatile CollectRepository sInstance;
    private final CollectService mService;

    public static CollectRepository getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building one.
        if (sInstance == null) {
            synchronized (CollectRepository.class) {
                if (sInstance == null) {
                    sInstance = new CollectRepository();
                }
            }
        }
        return sInstance;
    }

    private CollectRepository() {
        // The base URL is read once, here. A later change to ApiConst.getBaseUrl does not reach
        // this instance.
        mService = ServiceGenerator.createService(CollectService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<FavoriteAddressResponse>> addCollect(String din, CollectRequest request) {
        // Unlike getCollectList, this call's errors are not passed through ExceptionTransformer.
        return mService.addCollect(din, request);
    }

    public Observable<BaseResponse<Void>> deleteCollect(String din, DeleteCollectRequest request) {
        return mService.deleteCollect(din, request);
    }

    /**
     * page counts from 1.
     */
    public Observable<BaseResponse<CollectResponse>> getCollectList(String din, int page) {
        // page goes out as startPage with pageSize 10. If pages count from 1, page 2 covers the
        // rows from 11 to 20, and total in the reply gives how many pages exist.
        return mService.getCollectList(din, page, PAGE_SIZE)
                .compose(new ExceptionTransformer<BaseResponse<CollectResponse>>());
    }
}
