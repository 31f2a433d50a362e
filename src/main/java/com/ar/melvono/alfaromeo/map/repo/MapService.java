/*
 * Declares the HTTP endpoints of the map and service module as a Retrofit interface, where each
 * method returns an RxJava Observable of a BaseResponse wrapping the typed result. The calls cover
 * dealer and maintenance reservations, favourite addresses, vehicle location, remote control,
 * send-to-car, EV routing with waypoints, charging-station search, travel range and
 * Douglas-Peucker track simplification. Every method sends the "Add-Cookie: true" header and a
 * JSON content type. Most methods identify the vehicle by a din header, while the send-to-car and
 * EV preference calls use a vin header instead. Remote control, position update and send-to-car
 * each pair a start call with a follow-up query, which takes a platformResponseId header or an id
 * query value.
 */
package com.ar.melvono.alfaromeo.map.repo;

import com.ar.melvono.alfaromeo.map.modle.AlongBySearchRequest;
import com.ar.melvono.alfaromeo.map.modle.AlongBySearchRes;
import com.ar.melvono.alfaromeo.map.modle.CarDetailRes;
import com.ar.melvono.alfaromeo.map.modle.CarInfoResponse;
import com.ar.melvono.alfaromeo.map.modle.CarLocationResponse;
import com.ar.melvono.alfaromeo.map.modle.CarPositionUpdateResponse;
import com.ar.melvono.alfaromeo.map.modle.ChargeDetailResponse;
import com.ar.melvono.alfaromeo.map.modle.ChargeSearchRequest;
import com.ar.melvono.alfaromeo.map.modle.ChargeSearchResponse;
import com.ar.melvono.alfaromeo.map.modle.CheckCollectRequest;
import com.ar.melvono.alfaromeo.map.modle.CollectRequest;
import com.ar.melvono.alfaromeo.map.modle.CollectResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlPollingResponse;
import com.mc.android.maseraticonnect.module.module.home.ControlRequest;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.ar.melvono.alfaromeo.map.modle.DeleteCollectRequest;
import com.ar.melvono.alfaromeo.map.modle.DouglasPeuckerReq;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanRequest;
import com.ar.melvono.alfaromeo.map.modle.EnumBeanResponse;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRequest;
import com.ar.melvono.alfaromeo.map.modle.EvRouterRes;
import com.ar.melvono.alfaromeo.map.modle.EvUserSettingRes;
import com.ar.melvono.alfaromeo.map.modle.FavoriteAddressResponse;
import com.ar.melvono.alfaromeo.map.modle.HomeCompanyResponse;
import com.ar.melvono.alfaromeo.map.modle.PlaceSearchReqVo;
import com.ar.melvono.alfaromeo.map.modle.PlaceSearchReqVoResponse;
import com.ar.melvono.alfaromeo.map.modle.ReservationRequest;
import com.ar.melvono.alfaromeo.map.modle.ReservationResponse;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRequest;
import com.ar.melvono.alfaromeo.map.modle.SendToCarRes;
import com.ar.melvono.alfaromeo.map.modle.SendToCarResultRes;
import com.ar.melvono.alfaromeo.map.modle.ServiceCityResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceHistoryListResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceMapResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceTypeResponse;
import com.ar.melvono.alfaromeo.map.modle.SubmitBean;
import com.ar.melvono.alfaromeo.map.modle.TravelRangeRequest;
import com.ar.melvono.alfaromeo.map.modle.TravelRangeRes;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoResponse;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoSubmitResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MapService {

    /**
     * 获取车辆信息
     */
    @POST("/v1/dealer/getCarInfo")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<CarInfoResponse>> getCarInfo(@Header("din") String din, @Body SubmitBean body);

    /**
     * 经销商设置
     */
    @GET("/v1/userDealerInfo")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<UserDealerInfoResponse>> userDealerInfo(@Header("din") String din, @Query("uin") String uin);

    /**
     * 经销商设置 提交
     */
    @POST("/v1/userDealerInfo/submit")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<UserDealerInfoSubmitResponse>> userDealerSubmit(@Header("din") String din, @Body ServiceMapResponse.DealerInfosBean submit);

    /**
     * 预约保养
     */
    @POST("/v1/dealer/reservation")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ReservationResponse>> reservation(@Header("din") String din, @Body ReservationRequest body);

    /**
     * 获取经销商列表
     */
    @GET("/v1/dealer/alldealers")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ServiceMapResponse>> getServiceList(@Header("din") String din,
                                                                @Query("code") String code,
                                                                @Query("selfDimension") String latitude,
                                                                @Query("selfLongitude") String longitude);

    /**
     * 预约保养经销商的历史记录
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/dealer/reservationList")
    Observable<BaseResponse<ServiceHistoryListResponse>> getServiceHistoryList(@Header("din") String din, @Body HashMap body);

    /**
     * 保养类型
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/dealer/getServiceType")
    Observable<BaseResponse<ServiceTypeResponse>> getServiceType(@Header("resellerCode") String resellerCode, @Query("uin") String uin);

    /**
     * 获取服务城市
     */
    @GET
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<List<ServiceCityResponse>>>  getServiceCity(@Url String path,@Header("din") String din);

    /**
     * 常用地址
     */
    @POST("/v1/tsp/vf/commonly_address")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<HomeCompanyResponse>> commonlyAddress(@Header("din") String din);

    /**
     * 收藏
     */
    @POST("/v1/tsp/vf/favorite_address/add")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<FavoriteAddressResponse >> addCollect(@Header("din") String din,
                                                                  @Body CollectRequest collectRequest);
    /**
     * 取消收藏
     */
    @POST("/v1/tsp/vf/favorite_address/delete")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> deleteAddressCollect(@Header("din") String din,
                                                                     @Body DeleteCollectRequest request);

    /**
     * 查询地址收藏状态
     */
    @POST("/v1/tsp/vf/favorite_address")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<FavoriteAddressResponse >> favoriteAddressCollect(@Header("din") String din,
                                                                              @Body CheckCollectRequest checkCollectRequest);

    /**
     * 收藏列表
     */
    @POST("/v1/tsp/vf/favorite_address/list")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<CollectResponse >> collectList(@Header("din") String din, @Query("startPage") int startPage,
                                                           @Query("pageSize") int pageSize);


    /**
     * 获取车机地点的位置信息
     */
    @GET("/v1/tsp/vf/location")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<CarLocationResponse>> carLocation(@Header("din") String din);

    /**
     * 远程控制
     */
    @POST("/v1/tsp/ro/{type}")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ControlResponse>> controlCar(@Path("type") String type,
                                                         @Header("din") String din,
                                                         @Body ControlRequest body);

    /**
     * 远程控制 轮询
     */
    @GET("/v1/tsp/ro/status")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ControlPollingResponse>> controlPolling(@Header("din") String din,
                                                                    @Header("platformResponseId") String platformResponseId);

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
     * 发送到车
     */
    @POST("/maserati-ev-api/v1/evsc/senddirect")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<SendToCarRes>> sendToCar(@Header("vin") String vin,
                                                     @Body SendToCarRequest sendToCarRequest);

    /**
     * 获取到车（发送到车）的结果
     */
    @POST("/maserati-ev-api/v1/evsc/get")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<SendToCarResultRes>> getSendToCarResult(@Header("vin") String vin,
                                                                    @Query("id") String id);

    /**
     * 获取用户设置
     */
    @POST("/maserati-ev-api/preference/config/getbyvin")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<EvUserSettingRes>> getUserEvSetting(@Header("vin") String vin);

    /**
     * 更新用户设置
     */
    @POST("/maserati-ev-api/preference/config/update")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<EvUserSettingRes>> updateUserEvSetting(@Header("vin") String vin, @Body EvUserSettingRes setting);

    /**
     * 算路接口
     */
    @POST("/maserati-ev-api/v1/direction/search")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<EvRouterRes>> evRouterMore(@Header("din") String din,
                                                       @Body EvRouterRequest body);

    //枚举类配置接口
    @POST("/maserati-ev-api/enum/config/list")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<EnumBeanResponse>> enumList(@Header("din") String din,
                                                        @Body EnumBeanRequest body);

    /**
     * 轨迹抽稀（Douglas-Peucker）
     */
    @POST("/maserati-ev-api/v1/coordinate/DouglasPeucker")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<List<Float>>> douglasPeucker(@Header("din") String din, @Body DouglasPeuckerReq body);

    /**
     * 续航范围
     */
    @POST("/maserati-ev-api/v1/travel_range/get")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<TravelRangeRes>> getTravelRange(@Header("din") String din,
                                                            @Body TravelRangeRequest body);


    /**
     * 顺路接口
     */
    @POST("/maserati-ev-api/v1/place/alongby")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<List<AlongBySearchRes>>> alongby(@Header("din") String din, @Body AlongBySearchRequest body);

    /**
     * 添加途经点
     */
    @POST("/maserati-ev-api/v1/direction/waypoint/add")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<EvRouterRes>> addWayToRouter(@Header("din") String din,
                                                         @Body EvRouterRequest body,
                                                         @Query("poiid") String poiid,
                                                         @Query("waypoint") String waypoint);

    /**
     * 删除途经点
     */
    @POST("/maserati-ev-api/v1/direction/waypoint/remove")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<EvRouterRes>> deleteWayToRouter(@Header("din") String din,
                                                            @Body EvRouterRequest body,
                                                            @Query("poiid") String poiid, @Query("waypoint") String waypoint);


    /**
     * 充电桩搜索接口
     */
    @POST("/maserati-ev-api/v1/charge/list")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<List<ChargeSearchResponse>>> getChargeList(@Header("din") String din,
                                                                       @Body ChargeSearchRequest body);


    /**
     * 充电桩搜索接口-提示词
     */
    @POST("/maserati-ev-api//v1/charge/suggestion")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<List<PlaceSearchReqVoResponse>>> suggestion(@Body PlaceSearchReqVo body);

    /**
     * 充电桩搜索接口-搜索
     */
    @POST("/maserati-ev-api/v1/charge/place/search")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<List<PlaceSearchReqVoResponse>>> search(@Body PlaceSearchReqVo body);


    /**
     * 充电桩详情
     */
    @GET("/maserati-ev-api/v1/charge/detail")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ChargeDetailResponse>> getChargeDetail(@Header("din") String din,
                                                                   @Query("pOIID") String poiid);

    /**
     * 充电桩详情 根据位置
     */
    @GET("/maserati-ev-api/v1/charge/detailbylocation")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ChargeDetailResponse>> getChargeDetailByLocation(@Header("din") String din,
                                                                             @Query("pOIID") String poiid,
                                                                             @Query("location") String location);

    /**
     * 车辆信息
     */
    @POST("/maserati-ev-api/vehicle/get")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<CarDetailRes>> getCarDetail(@Header("din") String din);

}
