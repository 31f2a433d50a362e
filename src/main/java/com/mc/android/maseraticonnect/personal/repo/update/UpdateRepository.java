/*
 * Gives callers one shared entry point for the update check and for fetching the user and privacy
 * agreement texts. Each call goes straight to a single Retrofit service built against the kernel
 * base URL, and the Observable it returns is handed back without any change.
 */
package com.mc.android.maseraticonnect.personal.repo.update;

import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.personal.modle.update.UpdateResponse;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.util.GetHostUtils;

import io.reactivex.Observable;

public class UpdateRepository {
    private final UpdateService service;
    /**
     * Volatile, so the double-checked lock in getInstance publishes the fully built instance to
     * other threads.
     */
    private volatile static UpdateRepository sInstance;
    public static UpdateRepository getInstance() {
        if (sInstance == null) {
            synchronized (UpdateRepository.class) {
                if (sInstance == null) {
                    sInstance = new UpdateRepository();
                }
            }
        }
        return sInstance;
    }
    private UpdateRepository() {
        // The service is created only once, in the constructor, so every later call reuses the
        // base URL captured here.
        service = ServiceGenerator.createService(UpdateService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<UpdateResponse>> checkUpdate() {
        // The update host is passed as a full URL, so this request goes there rather than to the
        // base URL.
        return service.checkUpdate(GetHostUtils.getUpdateHost());
    }

    public Observable<BaseResponse<ProtocolResponse>> getUserAgreementProtocol(String contentId) {
        return service.getUserAgreementProtocol(contentId);
    }

    public Observable<BaseResponse<ProtocolResponse>> getPrivacyAgreementProtocol(String contentId) {
        return service.getPrivacyAgreementProtocol(contentId);
    }

}
