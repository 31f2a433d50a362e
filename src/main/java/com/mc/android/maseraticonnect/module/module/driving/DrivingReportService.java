package com.mc.android.maseraticonnect.module.module.driving;

import com.mc.android.maseraticonnect.module.module.driving.response.LatestReportResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.QueryReportSettingResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.ReportDetailListResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.ReportSettingResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.TripDateSelectionResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit API for the trip report endpoints; every call carries the vin and uin as headers and
 * sets Add-Cookie so the cookie is attached.
 */
public interface DrivingReportService {

    /**
     * 最近行程报表
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v2/maserati_app_access_layer/v1/tsp/trip/report/latest")
    Observable<LatestReportResponse> getLatestReport(
            @Header("vin") String vin,
            @Header("uin") String uin,
            @Query("tripId") String tripId);

    /**
     * 报表日期选择
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v2/maserati_app_access_layer/v1/tsp/trip/report/dateSelection")
    Observable<TripDateSelectionResponse> getTripReportSelected(
            @Header("vin") String vin,
            @Header("uin") String uin,
            @Query("type") String type);

    /**
     * 日周月报表详情
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/maserati_app_access_layer/v1/tsp/trip/report/detail/list")
    Observable<ReportDetailListResponse> getReportDetailList(
            @Header("vin") String vin,
            @Header("uin") String uin,
            @Body Map<String, Object> params);

    /**
     * 价格设置查询
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v2/maserati_app_access_layer/v1/tsp/trip/report/setting")
    Observable<QueryReportSettingResponse> getQueryReportSetting(
            @Header("vin") String vin,
            @Header("uin") String uin,
            @Query("tripId") String tripId);

    /**
     * 价格设置
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/maserati_app_access_layer/v1/tsp/trip/report/setting")
    Observable<ReportSettingResponse> setReportSetting(
            @Header("vin") String vin,
            @Header("uin") String uin,
            @Body Map<String, Object> params);
}
