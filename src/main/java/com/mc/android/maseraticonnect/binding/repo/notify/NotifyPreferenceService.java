/*
 * Retrofit interface in which one path serves both reading (GET) and replacing (POST) a car's
 * channel settings.
 */
package com.mc.android.maseraticonnect.binding.repo.notify;

import com.mc.android.maseraticonnect.binding.modle.notify.NotifyChannelData;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The channels (SMS, app) each kind of car notification is sent on; the car travels as the din
 * header, as in the other notification-center calls.
 */
public interface NotifyPreferenceService {

    @GET("/v1/tsp/notification-center/channel")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<NotifyChannelData>> getNotifySet(@Header("din") String din);

    @POST("/v1/tsp/notification-center/channel")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> submitNotifySet(@Header("din") String din, @Body NotifyChannelData data);
}
