/*
 * Declares the Retrofit contract for the message-centre and related calls behind
 * MessageRepository. Identifiers travel as din, uin, uuid, needFlow and brand headers, and paging
 * values as pageSize and timestamp query parameters. No method has a body. HTTP verbs differ by
 * action: GET for reads, DELETE for removal, and POST for marking read and fetching the car list.
 */
package com.mc.android.maseraticonnect.personal.repo.message;

import com.mc.android.maseraticonnect.binding.modle.bind.CallNumberResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SvlPhoneNumberResponseBean;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.modle.message.CarRemindCountResponse;
import com.mc.android.maseraticonnect.personal.modle.message.MessageCenterNotifyResponse;
import com.mc.android.maseraticonnect.personal.modle.message.RemoteResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 消息相关请求数据接口
 **/
public interface MessageService {

    /**
     * The Java parameter timeStamp is sent under the lower-case query name timestamp; a primitive
     * int and long cannot be null, so both query parameters are always present.
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v1/tsp/ro/operation/list")
    Observable<BaseResponse<List<RemoteResponse>>> getRemoteList(@Header("din") String din, @Header("uin") String uin, @Query("pageSize") int pageSize, @Query("timestamp") long timeStamp);

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/iam_gateway/car_management/get_all_car_status")
    Observable<BaseResponse<CarListResponse>> getCarList(@Header("needFlow") int needFlow);

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v1/tsp/notification-center/remind/count")
    Observable<BaseResponse<CarRemindCountResponse>> getCarRemindCount(@Header("din") String din, @Header("brand") String brand);

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v1/tsp/notification-center/notification/list")
    Observable<BaseResponse<List<MessageCenterNotifyResponse>>> getNotifyMsgList(@Header("din") String din, @Query("pageSize") int pageSize, @Query("timestamp") long timestamp);

    /**
     * This DELETE carries the message uuid in a header rather than the path or query, so the URL
     * is the same for every message.
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @DELETE("/v1/tsp/notification-center/notification")
    Observable<BaseResponse<Void>> delectMsg(@Header("din") String din, @Header("uuid") String uuid);

    /**
     * Marks a message read by the din and uuid headers alone; this POST has no body.
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/tsp/notification-center/notification/read")
    Observable<BaseResponse<Void>> haveRead(@Header("din") String din, @Header("uuid") String uuid);

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v1/tsp/bcall/phone")
    Observable<BaseResponse<CallNumberResponse>> getCallNumber();

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @GET("/v1/tsp/svl/number")
    Observable<BaseResponse<SvlPhoneNumberResponseBean>> getSvlPhoneNumber();
}
