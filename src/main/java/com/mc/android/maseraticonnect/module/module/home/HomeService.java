/*
 * Declares the Retrofit endpoints used by HomeRepository, each returning an RxJava Observable.
 * Every method sends the headers Add-Cookie: true and a JSON Content-Type. Most methods pass the
 * car identifier as a din or vin header rather than as a query or path part. Paths begin with a
 * slash, so Retrofit resolves them against the host root of the base URL, while getSystemMessage
 * takes a full @Url. Car control comes in two forms, POST under /ro and PUT under /ro2, plus a GET
 * on /ro/status that reads a platformResponseId header.
 */
package com.mc.android.maseraticonnect.module.module.home;

import com.ar.melvono.alfaromeo.map.modle.ControlPollingResponse;
import com.ar.melvono.alfaromeo.map.modle.ControlResponse;
import com.mc.android.maseraticonnect.module.module.driving.post.GetStrokeListEntityBase;
import com.mc.android.maseraticonnect.module.module.driving.response.HomeStrokeBean;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HomeService {

    /**
     * Takes four header parameters. The repository supplies companyId from its second argument,
     * and fills both requestId and platformResponseId with the cookie user id.
     */
    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    @GET("/v1/tsp/ro/roStatus")
    Observable<BaseResponse<TabRoInfoResponse>> roStatus(
            @Header("vin") String vin,
            @Header("companyId") String companyId,
            @Header("requestId") String requestId,
            @Header("platformResponseId") String platformResponseId);

    /**
     * The only endpoint here that takes the car identifier as a query parameter instead of a
     * header.
     */
    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    @GET("/v1/tsp/ro/engineLastStartSuccess")
    Observable<BaseResponse<EngineLastStatusResponse>> getEngineLastStatus(@Query("vin") String vin);

    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    @POST("/v1/tsp/device_shadow/get")
    Observable<BaseResponse<ACInfoResponse>> getACInfo(@Header("din") String din);

    /**
     * A GET keyed only by the din header.
     */
    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    @GET("/v1/tsp/device_shadow/svl/mode")
    Observable<BaseResponse<SvlResponse>> getSvlMode(@Header("din") String din);

    //车控接口
    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    @POST("/v1/tsp/ro/{type}")
    Observable<BaseResponse<ControlResponse>> controlCar(@Path("type") String type,
                                                         @Header("din") String din,
                                                         @Body ControlRequest registerData);

    //车控接口(新接口)
    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    @PUT("/v1/tsp/ro2/{type}")
    Observable<BaseResponse<ControlResponse>> controlCar2(@Path("type") String type,
                                                          @Header("din") String din,
                                                          @Body ControlRequest registerData);

    /**
     * 轮询查询车辆控制状态
     */
    @GET("/v1/tsp/ro/status")
    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    Observable<BaseResponse<ControlPollingResponse>> controlPolling(@Header("din") String din,
                                                                    @Header("platformResponseId") String platformResponseId);

    @GET
    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    Observable<SystemMessageResponse> getSystemMessage(@Url String url, @Query("brand") String brand);

    /**
     * brand goes in a header here, unlike getSystemMessage, which sends it as a query parameter.
     */
    @GET("/v1/tsp/notification-center/remind/count")
    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    Observable<BaseResponse<MessageUnReadNumResponse>> getMessageCount(@Header("brand") String brand);

    /**
     * Like getACInfo, a POST with no body, but under /v2 instead of /v1.
     */
    @POST("/v2/iam_gateway/get_vehicle_model/query_by_din")
    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    Observable<BaseResponse<CarServiceResponse>> getCarService(@Header("din") String din);

    /**
     * The body object is serialized as the JSON request body, with din sent as a header.
     */
    @POST("/v2/maserati_app_access_layer/v1/tsp/trip/index/page")
    @Headers({
            "Add-Cookie: true",
            "Content-Type: application/json;charset=UTF-8"
    })
    Observable<BaseResponse<HomeStrokeBean>> getReportPageList(@Header("din") String din, @Body GetStrokeListEntityBase mBodyEntity);

}
