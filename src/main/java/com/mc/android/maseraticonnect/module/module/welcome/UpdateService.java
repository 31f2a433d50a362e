/*
 * Retrofit declarations for the update check and the error-log upload, both sending the Add-Cookie
 * header and a JSON content type.
 */
package com.mc.android.maseraticonnect.module.module.welcome;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UpdateService {
    @GET
    @Headers({"Add-Cookie: " + true,
            "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<UpdateResponse>> checkUpdate(@Url String url);

    @Headers({"Add-Cookie: " + true,
            "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/public_info/push_error_log")
    Observable<BaseResponse<SendHttpMsgResponse>> sendHttpErrorMsg(@Body SendHttpMsgRequest request);
}
