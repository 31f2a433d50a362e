/*
 * Declares the Retrofit endpoints for driving trips: the detail of one trip, a page of the trip
 * list, and the driving alert settings. Every call sends its string argument as the din header and
 * returns an Observable of a BaseResponse wrapping the parsed payload. The two POST calls also
 * send their entity as a JSON body.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.module.module.driving.post.GetStrokeDetailEntity;
import com.mc.android.maseraticonnect.module.module.driving.post.GetStrokeListEntity;
import com.mc.android.maseraticonnect.module.module.driving.response.StrokeListBean;
import com.mc.android.maseraticonnect.module.module.driving.response.TripData;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The paths begin with a slash, so Retrofit resolves them against the host of its base URL and
 * drops any path that the base URL carries. Add-Cookie is sent as a literal request header on all
 * three calls.
 */
public interface StrokeListService {

    /**
     * 获取行程详情
     */
    @POST("/v2/maserati_app_access_layer/v1/tsp/trip/report/detail/info")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<TripData>> getReportDetail(@Header("din") String din,
                                                       @Body GetStrokeDetailEntity mEntity);

    /**
     * 获取行程列表
     */
    @POST("/v2/maserati_app_access_layer/v1/tsp/trip/report/page/list")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<StrokeListBean>> getReportPageList(@Header("din") String din,
                                                               @Body GetStrokeListEntity mEntity);

    /**
     * 获取行车提醒配置
     */
    @GET("/v2/maserati_app_access_layer/v1/tsp/behavior/info")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<BehaviorInfoEntity>> getBehaviorInfo(@Header("din") String din);
}
