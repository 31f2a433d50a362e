/*
 * Retrofit declaration of the logout call, a POST with no body whose response payload is typed
 * Void.
 */
package com.mc.android.maseraticonnect.module.module.user_center.update;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserCenterService {
    /**
     * The string concatenation makes the header value the text "true".
     */
    @Headers({"Add-Cookie: " + true,
            "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/logout/self")
    Observable<BaseResponse<Void>> quitLogin();
}
