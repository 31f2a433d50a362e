/*
 * Declares the Retrofit calls behind UpdateRepository; all three send the same two headers and
 * return Observable-wrapped BaseResponse bodies.
 */
package com.mc.android.maseraticonnect.personal.repo.update;

import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.personal.modle.update.UpdateResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UpdateService {

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET
    Observable<BaseResponse<UpdateResponse>> checkUpdate(@Url String url);

    /**
     * The user and privacy agreement calls share this endpoint and differ only by the contentId
     * query value the caller passes.
     */
    @GET("/v2/iam_gateway/text_configuration")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ProtocolResponse>> getUserAgreementProtocol(@Query("contentId") String contentId);

    @GET("/v2/iam_gateway/text_configuration")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ProtocolResponse>> getPrivacyAgreementProtocol(@Query("contentId") String contentId);
}
