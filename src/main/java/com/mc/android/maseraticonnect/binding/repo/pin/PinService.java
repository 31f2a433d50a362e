/*
 * Retrofit interface whose two calls are both POSTs with the Add-Cookie header and a JSON content
 * type.
 */
package com.mc.android.maseraticonnect.binding.repo.pin;

import com.mc.android.maseraticonnect.binding.modle.pin.ChallengeResponse;
import com.mc.android.maseraticonnect.binding.modle.pin.PinRequest;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Setting the first PIN: the SRP parameters for a new PIN, then the PIN's verifier.
 */
public interface PinService {

    /**
     * This POST sends no body.
     */
    @POST("/v2/account/pin/get_set_params")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ChallengeResponse>> getChallenge();

    /**
     * The reply carries no payload, so only success or failure of the call tells the result.
     */
    @POST("/v2/account/pin/edit_pin")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> setPin(@Body PinRequest request);
}
