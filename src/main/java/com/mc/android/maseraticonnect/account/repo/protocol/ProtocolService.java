package com.mc.android.maseraticonnect.account.repo.protocol;

import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * ProtocolService
 * 获取协议服务
 */
public interface ProtocolService {

    /**
     * 获取隐私条例
     *
     * @return Observable<BaseResponse<ProtocolResponse>>
     */
    @GET("/v2/iam_gateway/text_configuration")
    @Headers({"Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ProtocolResponse>> getPrivacyAgreementProtocol(@Query("contentId") String contentId);


}
