/*
 * Declares seven JSON POST calls, six under /v2/account/pin and one under /v2/profile for personal
 * info. Calls without a parameter send no body; the others serialize the given request object.
 * Every call carries the same Add-Cookie and Content-Type headers.
 */
package com.mc.android.maseraticonnect.personal.repo.account.pin;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.mc.android.maseraticonnect.personal.modle.account.pin.IsPinExistResponse;
import com.mc.android.maseraticonnect.personal.modle.account.pin.PinRequest;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PinService {
    /**
     * The leading slash makes Retrofit resolve each path from the host root, dropping any path
     * segment in the base URL. Verification reuses the login request and response types, so a PIN
     * check returns the LoginResponse shape.
     */
    @POST("/v2/account/pin/verify")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<LoginResponse>> authenticate(@Body LoginRequest request);

    /**
     * get_params and get_set_params are distinct endpoints with the same result type, so swapping
     * getOldChallenge and getNewChallenge would still compile.
     */
    @POST("/v2/account/pin/get_params")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ChallengeResponse>> getOldChallenge();

    @POST("/v2/account/pin/get_set_params")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ChallengeResponse>> getNewChallenge();

    /**
     * edit_pin and reset_pin take the same PinRequest type; only the path tells them apart.
     */
    @POST("/v2/account/pin/edit_pin")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> changePin(@Body PinRequest request);

    @POST("/v2/account/pin/reset_pin")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> resetPin(@Body PinRequest request);

    @POST("/v2/account/pin/check_exist")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<IsPinExistResponse>> isPinExist();

    @POST("/v2/profile/personal_center/get_personal_info")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<PersonalInfoResponse>> getPersonalInfo(@Body PersonalInfoRequest body);
}
