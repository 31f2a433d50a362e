/*
 * Keeps one Retrofit UpdateService, built against ApiConst's base URL, and exposes the update
 * check and the error-log upload as observables for the loader to schedule.
 */
package com.mc.android.maseraticonnect.module.module.welcome;

import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.util.GetHostUtils;

import io.reactivex.Observable;

public class UpdateRepository {
    private static volatile UpdateRepository sInstance = null;
    private final UpdateService service;

    public static UpdateRepository getInstance() {
        // The volatile field and the second null check under the lock stop two threads from each
        // creating an instance.
        if (sInstance == null)
            synchronized (UpdateRepository.class) {
                if (sInstance == null)
                    sInstance = new UpdateRepository();
            }

        return sInstance;
    }

    private UpdateRepository() {
        service = ServiceGenerator.createService(UpdateService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<UpdateResponse>> checkUpdate() {
        // @Url takes the update host in place of a path. Retrofit resolves it against the base
        // URL, so an absolute value overrides that base.
        return service.checkUpdate(GetHostUtils.getUpdateHost());
    }

    public Observable<BaseResponse<SendHttpMsgResponse>> sendHttpErrorMsg(SendHttpMsgRequest request){
        return service.sendHttpErrorMsg(request);
    }
}
