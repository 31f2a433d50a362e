/*
 * Declares one Retrofit POST that serialises a LanguageRequest as JSON with the two fixed headers;
 * the language setting goes to the profile-name submission path.
 */
package com.mc.android.maseraticonnect.personal.repo.language;

import com.mc.android.maseraticonnect.personal.modle.language.LanguageRequest;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 用于 设置语言 的接口
 **/
public interface LanguageService {

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/profile/personal_center/submit_profile_name")
    Observable<BaseResponse<Void>> settingLanguage(@Body LanguageRequest request);

}
