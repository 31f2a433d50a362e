/*
 * Retrofit declaration of the condition and PHEV endpoints, each returning an RxJava Observable of
 * a BaseResponse wrapper. Every call sends the Add-Cookie and JSON content-type headers, and apart
 * from the one POST body, all arguments travel as request headers rather than as query or path
 * parameters.
 */
package com.ar.melvono.alfaromeo.condition.repo;

import com.ar.melvono.alfaromeo.condition.mode.ConditionDetailResponse;
import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.ar.melvono.alfaromeo.condition.view.impl.PhevChargeBean;
import com.ar.melvono.alfaromeo.condition.view.impl.PhevChargeRequest;
import com.ar.melvono.alfaromeo.condition.view.impl.PlanBean;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Paths beginning with a slash replace any path part of the base URL, so all six calls resolve
 * against its host root. A null header argument is left out of the request instead of being sent.
 * Two methods share the new_vehicle_condition path and differ only by the serviceNamme header.
 */
public interface ConditionService {

    /**
     * 获取Gcd车况信息
     */
    @GET("/v1/tsp/sqdf/new_vehicle_condition")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<VehicleConditionResponse>> getVehicleConditionInfoGCD(@Header("din") String din);

    /**
     * 获取Home车况信息
     */
    @GET("/v1/tsp/sqdf/new_vehicle_condition")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<VehicleConditionResponse>> getVehicleConditionInfoHomeVRC(@Header("din") String din, @Header("serviceNamme") String serviceNamme);

    /**
     * 获取车况详情
     */
    @GET("/v1/tsp/sqdf/sfs")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ConditionDetailResponse>> getVehicleConditionDetail(@Header("field") String field ,@Header("color")  String color );

    /**
     * PHEV计划状态查询
     */
    @GET("/v2/maserati_app_access_layer/v1/tsp/phev3/status")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<PlanBean>> getPhevStatusList(@Header("din") String din, @Header("uin") String uin);

    /**
     * PHEV充电设置
     */
    @POST("/v2/maserati_app_access_layer/v1/tsp/phev2/charge")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<PhevChargeBean>> getCharge(@Header("din") String din, @Header("uin") String uin, @Body PhevChargeRequest phevChargeRequest);

    /**
     * PHEV指令状态查询
     */
    @GET("/v2/maserati_app_access_layer/v1/tsp/phev2/command/status")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<PhevChargeBean>> getCarPlanStatus(@Header("din") String din, @Header("platformResponseId") String uin);



}
