package com.mc.android.maseraticonnect.behavior.repo.home;

import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.mc.android.maseraticonnect.behavior.modle.CarPositionUpdateResponse;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Driving-behaviour alerts of a car, and the car's position they are shown against. The car goes
 * in the din header.
 */
public interface BehaviorHomeService {

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v1/tsp/drive_alerts/config")
    Observable<BaseResponse<BehaviorInfoEntity>> getBehaviorInfo(@Header("din") String din);

    /**
     * The change is applied by the car; the answer carries the id its result is polled with.
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/tsp/drive_alerts/config")
    Observable<BaseResponse<BehaviorSetResultEntity>> setBehaviorStatus(@Header("din") String din, @Body BehaviorSetEntity body);

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v1/tsp/drive_alerts/status")
    Observable<BaseResponse<BehaviorResultEntity>> getBehaviorStatusResult(@Header("din") String din,
                                                                          @Header("platformResponseId") String platformResponseId);

    /**
     * Asks the server to raise a test alert of the given behaviour.
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/tsp/drive_alerts/test")
    Observable<Object> test(@Header("din") String din, @Header("behavior") String behavior);

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/tsp/vf/update")
    Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdate(@Header("din") String din);

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v1/tsp/vf/status")
    Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdatePolling(@Header("din") String din,
                                                                                @Header("platformResponseId") String platformResponseId);

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v1/tsp/vf/location")
    Observable<BaseResponse<CarLocationResponse>> carLocation(@Header("din") String din);
}
