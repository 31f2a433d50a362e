/*
 * Singleton wrapper that creates the LanguageService proxy once against the base URL and forwards
 * the language-setting request to it unchanged.
 */
package com.mc.android.maseraticonnect.personal.repo.language;

import com.mc.android.maseraticonnect.personal.modle.language.LanguageRequest;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

/**
 * 用于 设置语言 的数据仓库
 **/
public class LanguageRepository {

    private static volatile LanguageRepository sInstance;
    private final LanguageService service;

    public static LanguageRepository getInstance() {
        if (sInstance == null) {
            synchronized (LanguageRepository.class) {
                // Checked again under the lock so concurrent first callers share one instance; the
                // volatile field publishes it safely.
                if (sInstance == null) {
                    sInstance = new LanguageRepository();
                }
            }
        }
        return sInstance;
    }

    private LanguageRepository() {
        service = ServiceGenerator.createService(LanguageService.class, ApiConst.getBaseUrl());
    }

    /**
     * Sends no uin or din header, only the request body.
     */
    public Observable<BaseResponse<Void>> settingLanguage(LanguageRequest request) {
        return service.settingLanguage(request);
    }

}
