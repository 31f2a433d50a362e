/*
 * Wraps ProtocolService behind one lazily created shared instance. getPrivacyAgreementProtocol
 * forwards the caller's contentId to the text-configuration GET endpoint and returns the
 * Observable unscheduled, leaving threading to callers such as ProtocolLoader.
 */
package com.mc.android.maseraticonnect.account.repo.protocol;

import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

/**
 * 获取协议接口
 */
public class ProtocolRepository {

    /**
     * Volatile so that the unlocked null check in getInstance sees a fully built instance.
     */
    private static volatile ProtocolRepository sInstance = null;
    private final ProtocolService service;

    /**
     * 获取单例
     *
     * @return ProtocolRepository
     */
    public static ProtocolRepository getInstance() {
        // Locking happens only while the instance is null. The inner check prevents a second
        // construction by a thread that waited on the lock.
        if (sInstance == null) {
            synchronized (ProtocolRepository.class) {
                if (sInstance == null) {
                    sInstance = new ProtocolRepository();
                }
            }
        }

        return sInstance;
    }

    /**
     * 构造函数
     */
    private ProtocolRepository() {
        // The service proxy is created once with the base URL read at construction time.
        service = ServiceGenerator.createService(ProtocolService.class, ApiConst.getBaseUrl());
    }


    /**
     * 获取隐私条例协议
     *
     * @param contentId String
     * @return Observable<BaseResponse<ProtocolResponse>>
     */
    public Observable<BaseResponse<ProtocolResponse>> getPrivacyAgreementProtocol(String contentId) {
        // The contentId is passed through unchanged as the query value.
        return service.getPrivacyAgreementProtocol(contentId);
    }
}
