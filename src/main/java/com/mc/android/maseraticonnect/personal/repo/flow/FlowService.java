/*
 * Declares the Retrofit endpoint contract behind FlowRepository: each method maps to one POST path
 * and passes user and device identifiers as the uin and din request headers. Where a request
 * object or list is given, it is serialised as the JSON body. Every method carries the same two
 * fixed headers and returns a BaseResponse-wrapped Observable whose payload is Void when the
 * caller only needs success or failure.
 */
package com.mc.android.maseraticonnect.personal.repo.flow;

import com.mc.android.maseraticonnect.personal.modle.flow.BillRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.BillResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.BuyOrderRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.BuyOrderResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.EnterpriseResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.FlowResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderListRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderListResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.OwnFlowResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 流量相关请求数据接口
 **/
public interface FlowService {

    /**
     * The dinList is sent as a JSON array body, so several devices are queried in one call; a path
     * that begins with a slash is resolved by Retrofit against the host of the base URL rather
     * than appended to any path it carries.
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/tsp/mno/traffic/list")
    Observable<BaseResponse<OwnFlowResponse>> getTrafficList(@Header("uin") String uin, @Body List<String> dinList);

    /**
     * There is no body parameter: the device is identified only by the din header.
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/tsp/mno/wifi/getFlowList")
    Observable<BaseResponse<FlowResponse>> getFlowList(@Header("din") String din);

    /**
     * Retrofit leaves out a header whose argument is null, so a null uin reaches the server as a
     * missing header, while a null body argument makes Retrofit fail the call instead of sending
     * it.
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/tsp/mno/wifi/getOrderList")
    Observable<BaseResponse<OrderListResponse>> getOrderList(@Header("uin") String uin, @Body OrderListRequest request);

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/tsp/mno/wifi/cancelOrder")
    Observable<BaseResponse<Void>> cancelOrder(@Header("uin") String uin, @Body OrderRequest request);

    /**
     * The second parameter is named sin but bound to the din header, so whatever the caller passes
     * there is sent as din.
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/tsp/mno/wifi/delOrder")
    Observable<BaseResponse<Void>> delOrder(@Header("uin") String uin, @Header("din") String sin, @Body OrderRequest request);

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/tsp/mno/wifi/getBillInfo")
    Observable<BaseResponse<BillResponse>> getBillInfo(@Header("uin") String uin, @Header("din") String din);

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/tsp/mno/wifi/saveBillInfo")
    Observable<BaseResponse<Void>> saveBillInfo(@Header("uin") String uin, @Body BillRequest request);

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/tsp/mno/wifi/payByCommodity")
    Observable<BaseResponse<BuyOrderResponse>> payByCommodity(@Header("uin") String uin, @Header("din") String din, @Body BuyOrderRequest request);

    /**
     * This is the only method here under the iam_gateway prefix instead of tsp/mno, and it takes
     * no identifiers at all.
     */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/iam_gateway/personal_profile/get_enterprise_info")
    Observable<BaseResponse<EnterpriseResponse>> getEnterpriseInfo();

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/tsp/mno/wifi/makeBilling")
    Observable<BaseResponse<Void>> makeBilling(@Header("uin") String uin, @Body BillRequest request);

    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @POST("/v1/tsp/mno/wifi/getOrderInfo")
    Observable<BaseResponse<OrderResponse>> getOrderInfo(@Header("uin") String uin, @Body OrderRequest request);

}
