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
import retrofit2.http.Query;

/**
 * Driving-behaviour alerts of one car (its din header): read and change the speed, curfew,
 * geo-fence and valet settings, follow a change to its result, and locate the car.
 */
public interface BehaviorHomeService {

    /**
     * 获取行车警报设置
     */
    @GET("/v1/tsp/behavior/config")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<BehaviorInfoEntity>> getBehaviorInfo(@Header("din") String din);

    /**
     * 修改行车警报设置；只带上要改的那一类
     */
    @POST("/v1/tsp/behavior/config/update")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<BehaviorSetResultEntity>> setBehaviorStatus(@Header("din") String din,
                                                                        @Body BehaviorSetEntity body);

    /**
     * 修改结果 轮询
     */
    @GET("/v1/tsp/behavior/status")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<BehaviorResultEntity>> getBehaviorStatusResult(@Header("din") String din,
                                                                           @Header("platformResponseId") String platformResponseId);

    /**
     * 触发一次测试警报
     */
    @POST("/v1/tsp/behavior/test")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Object>> test(@Header("din") String din, @Query("behavior") String behavior);

    /**
     * 向车辆发送位置更新通知
     */
    @POST("/v1/tsp/vf/update")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdate(@Header("din") String din);

    /**
     * 车辆位置更新当前状态查询  轮询
     */
    @GET("/v1/tsp/vf/status")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdatePolling(@Header("din") String din,
                                                                                @Header("platformResponseId") String platformResponseId);

    /**
     * 获取车机地点的位置信息
     */
    @GET("/v1/tsp/vf/location")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<CarLocationResponse>> carLocation(@Header("din") String din);
}
