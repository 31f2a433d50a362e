/*
 * Declares one parameterless Retrofit GET returning map info wrapped in BaseResponse, sent with
 * the same two fixed headers as the other services even though a GET carries no body.
 */
package com.mc.android.maseraticonnect.personal.repo.map;

import com.mc.android.maseraticonnect.personal.modle.account.MapInfoResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * 用于 获取地图信息 的接口
 **/
public interface MapInfoService {

    @GET("/maserati-ev-api/v1/coordinate/getMapQualification")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<MapInfoResponse>> getMapInfo();

}
