/*
 * Declares three JSON POST calls to account endpoints: one under reset, and a fetch-challenge and
 * set-password pair under edit_info, all with the same headers.
 */
package com.mc.android.maseraticonnect.personal.repo.account.password;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.register.SetPasswordRequest;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PasswordService {
    @POST("/v2/account/reset/set_password")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> setResetPassword(@Body SetPasswordRequest request);

    /**
     * Sends no body, and this code does not link the returned challenge to setNewPassword, so the
     * caller must carry any needed values into that request.
     */
    @POST("/v2/account/edit_info/get_set_params")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ChallengeResponse>> getNewPasswordChallenge();

    @POST("/v2/account/edit_info/set_password")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> setNewPassword(@Body SetPasswordRequest request);
}
