/*
 * Retrofit declarations that POST a TmpKeyRequest to the account and profile temporary-key
 * endpoints; each one carries the Add-Cookie marker, so CookieInterceptor replaces it with the
 * stored per-host cookies.
 */
package com.tencent.cloud.iov.kernel.tmpkey;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

interface TmpKeyService {
    @Headers("Add-Cookie: true")
    @POST("/v2/account/cloud/get_tmp_key")
    Observable<BaseResponse<TmpKeyInfo>> getAccountTmpKey(@Body TmpKeyRequest request);
    @Headers("Add-Cookie: true")
    @POST("/v2/profile/cloud/get_tmp_key")
    Observable<BaseResponse<TmpKeyInfo>> getProfileTmpKey(@Body TmpKeyRequest request);
}
