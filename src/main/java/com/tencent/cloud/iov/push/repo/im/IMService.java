/*
 * Retrofit interface for the IM user-signature call, a POST with no body that sends an Add-Cookie
 * header and a JSON UTF-8 content type.
 */
package com.tencent.cloud.iov.push.repo.im;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IMService {

    @POST("/v2/account/im/get_usersig")
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<IMInfo>> getUserSig();

}
