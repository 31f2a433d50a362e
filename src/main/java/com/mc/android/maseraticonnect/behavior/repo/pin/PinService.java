/*
 * Declares the Retrofit endpoints behind PinRepository: all three are POSTs that send JSON and
 * carry an Add-Cookie header, and each reply is decoded into a BaseResponse around its payload
 * type.
 */
package com.mc.android.maseraticonnect.behavior.repo.pin;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PinService {

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/pin/get_params")
    Observable<BaseResponse<ChallengeResponse>> getOldChallenge();

    /**
     * The LoginRequest is serialized as the JSON body of the verify call.
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/account/pin/verify")
    Observable<BaseResponse<LoginResponse>> authenticate(@Body LoginRequest request);

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/profile/personal_center/get_personal_info")
    Observable<BaseResponse<PersonalInfoResponse>> getPersonalInfo(@Body PersonalInfoRequest request);
}
