/*
 * Lazily created singleton that builds a Retrofit TmpKeyService against ApiConst's base URL and
 * exposes its account and profile temporary-key calls. Each call is passed through
 * ExceptionTransformer before it reaches the caller.
 */
package com.tencent.cloud.iov.kernel.tmpkey;

import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.kernel.service.interceptor.ExceptionTransformer;

import io.reactivex.Observable;

public class TmpKeyRepository {
    private static volatile TmpKeyRepository sInstance;

    private final TmpKeyService mTmpKeyService;

    /**
     * Double-checked locking on a volatile field ensures only one instance is built and other
     * threads see it fully constructed.
     */
    public static TmpKeyRepository getInstance() {
        if (sInstance == null) {
            synchronized (TmpKeyRepository.class) {
                if (sInstance == null) {
                    sInstance = new TmpKeyRepository();
                }
            }
        }
        return sInstance;
    }

    private TmpKeyRepository() {
        // The base URL is read once, when the singleton is first created.
        mTmpKeyService = ServiceGenerator.createService(TmpKeyService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<TmpKeyInfo>> getAccountTmpKey(TmpKeyRequest request) {
        return mTmpKeyService.getAccountTmpKey(request).compose(new ExceptionTransformer<>());
    }

    public Observable<BaseResponse<TmpKeyInfo>> getProfileTmpKey(TmpKeyRequest request) {
        return mTmpKeyService.getProfileTmpKey(request).compose(new ExceptionTransformer<>());
    }
}
