/*
 * Sends a language setting to LanguageRepository and returns the result as an Observable
 * subscribed on the IO scheduler. The Void payload means success is read from the BaseResponse
 * wrapper.
 */
package com.mc.android.maseraticonnect.personal.loader;

import com.mc.android.maseraticonnect.personal.modle.language.LanguageRequest;
import com.mc.android.maseraticonnect.personal.repo.language.LanguageRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class LanguageLoader extends PersonalCenterFlowLoader {


    /**
     * setting language
     *
     * @param languageRequest
     * @return
     */
    public Observable<BaseResponse<Void>> settingLanguage(LanguageRequest languageRequest) {
        return LanguageRepository.getInstance().settingLanguage(languageRequest).subscribeOn(Schedulers.io());
    }

}
