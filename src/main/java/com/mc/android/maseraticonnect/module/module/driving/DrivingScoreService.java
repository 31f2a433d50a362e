/*
 * Declares the Retrofit endpoints for driving-score data as RxJava Observables. Each method sends
 * the fixed Add-Cookie and JSON content-type headers and identifies the vehicle and user through
 * vin and uin request headers. A Retrofit Observable issues its request only when subscribed,
 * which DrivingScorePresenter does on an io thread.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import com.mc.android.maseraticonnect.module.module.driving.response.DrivingScoreDayResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.LastTripResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.TripDateSelectionResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.TripHighScoreResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.TripSuggestResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The two getDayDrivingScoreTrip overloads share one URL, and the first argument fills its {type}
 * segment, so dayTrip, weekTrip or monthTrip selects the period. The second overload adds
 * startTime and endTime query parameters; because they are boxed Longs, a null value would make
 * Retrofit leave that parameter out of the URL. getTripAll is the only POST and the only call that
 * also sends a din header, with the params map as its body.
 */
public interface DrivingScoreService {

    /**
     * 日期选择
     * @param type 类型
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v2/maserati_app_access_layer/v1/tsp/eco/trip/dateSelection")
    Observable<TripDateSelectionResponse> getTripDateSelection(
            @Header("vin") String vin,
            @Header("uin") String uin,
            @Query("type") String type);

    /**
     * 报告详情及建议
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/maserati_app_access_layer/v1/tsp/eco/tips/all")
    Observable<TripSuggestResponse> getTripAll(
            @Header("vin") String vin,
            @Header("uin") String uin,
            @Header("din") String din,
            @Body Map<String, Object> params);

    /**
     * 上一次旅程报告
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v2/maserati_app_access_layer/v1/tsp/eco/trip/lastTrip")
    Observable<LastTripResponse> getLastTrip(
            @Header("vin") String vin,
            @Header("uin") String uin);

    /**
     * 最高分旅程报告
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v2/maserati_app_access_layer/v1/tsp/eco/trip/bestScore")
    Observable<TripHighScoreResponse> getHighScore(
            @Header("vin") String vin,
            @Header("uin") String uin);


    /**
     * 评分工具接口方法
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v2/maserati_app_access_layer/v1/tsp/eco/trip/{type}")
    Observable<DrivingScoreDayResponse> getDayDrivingScoreTrip(
            @Path("type") String type,
            @Header("vin") String vin,
            @Header("uin") String uin);
    /**
     * 评分工具接口方法
     * 可选时间段
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v2/maserati_app_access_layer/v1/tsp/eco/trip/{type}")
    Observable<DrivingScoreDayResponse> getDayDrivingScoreTrip(
            @Path("type") String type,
            @Header("vin") String vin,
            @Header("uin") String uin,
            @Query("startTime") Long startTime,
            @Query("endTime") Long endTime);

}
