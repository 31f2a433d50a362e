/*
 * Maps mall, profile, text-configuration, bill and payment-acknowledge HTTP endpoints to Retrofit
 * methods, each returning an RxJava Observable of BaseResponse that MallRepository passes on.
 * @Query arguments are appended to the URL, @Body objects are serialized as the request body, and
 * @Path values are substituted into the path. Every method except checkPayStatus sends the
 * Add-Cookie and JSON content-type headers. cancelOrder uses PUT and deleteOrder uses DELETE, and
 * each passes its keys as query parameters with no body.
 */
package com.jalsalio.android.maseraticonnect.mvp.services;

import com.jalsalio.android.maseraticonnect.model.request.AddOrderPreCheckRequestBean;
import com.jalsalio.android.maseraticonnect.model.request.AddOrderRequestBean;
import com.jalsalio.android.maseraticonnect.model.request.InvoiceRequestBean;
import com.jalsalio.android.maseraticonnect.model.request.OrderPayRequestBean;
import com.jalsalio.android.maseraticonnect.model.response.AddOrderPreCheckResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.BillResponse;
import com.jalsalio.android.maseraticonnect.model.response.GoodsItemResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.InvoiceResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallAddOrderResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderDetailResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderItemResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallProductItemResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.PayOrderResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.PersonalInfoResponse;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.binding.modle.PersonalInfoRequest;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MallService {

    /* 获取我的车辆 */
    @GET("v1/maserati_mall/mobile/findMyRecords")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<List<MallProductItemResponseBean>>> findMyRecords(@Query("user") String user);

    /* 库存校验 */
    @POST("/v1/maserati_mall/mobile/checkOrder")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<AddOrderPreCheckResponseBean>> addOrderPreCheck(@Body AddOrderPreCheckRequestBean requestBean);

    /* 查询商品套餐列表 */
    @GET("/v1/maserati_mall/mobile/findGoods")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<List<GoodsItemResponseBean>>> findGoods(@Query("type") String type, @Query("vin") String vin);

    /* 添加订单 */
    @POST("/v1/maserati_mall/mobile/addOrder")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<MallAddOrderResponseBean>> addOrder(@Body AddOrderRequestBean requestBean);

    /* 支付订单 */
    @POST("/v1/maserati_mall/mobile/payOrder")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<PayOrderResponseBean>> payOrder(@Body OrderPayRequestBean requestBean);

    /* 添加发票 */
    @POST("/v1/maserati_mall/mobile/addInvoice")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> addInvoice(@Body InvoiceRequestBean invoiceRequestBean);

    /* 查询发票 */
    @GET("/v1/maserati_mall/mobile/findInvoice")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<InvoiceResponseBean>> findInvoice(@Query("parentNum") String parentNum, @Query("orderNum") String orderNum, @Query("outTradeNum") String outTradeNum);

    /* 查询支付状态 */
    @GET("/v1/maserati_mall/mobile/findPayStatus")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Boolean>> findPayStatus(@Query("orderNum") String orderNum, @Query("parentNum") String parentNum, @Query("outTradeNum") String outTradeNum);

    /* 查询所有订单list */
    @GET("/v1/maserati_mall/mobile/findOrderPage")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<List<MallOrderItemResponseBean>>> findOrderPage(@Query("user") String user, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /* 查询单个订单详情 */
    @GET("/v1/maserati_mall/mobile/findOrderInfo")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<MallOrderDetailResponseBean>> getOrderDetail(@Query("orderNum") String orderNum);

    /* 取消订单 */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @PUT("/v1/maserati_mall/mobile/cannelOrder")
    Observable<BaseResponse<Void>> cancelOrder(@Query("user") String user, @Query("parentNum") String parentNum);

    /* 删除订单 */
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    @DELETE("/v1/maserati_mall/mobile/deleteOrder")
    Observable<BaseResponse<Void>> deleteOrder(@Query("user") String user, @Query("orderNum") String orderNum);

    /* 获取门店用户个人信息 */
    @POST("/v2/profile/personal_center/get_personal_info")
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<PersonalInfoResponse>> getPersonalInfo(@Body PersonalInfoRequest requestBean);


    /**
     * This method and getStorePrivacyProtocol share path, verb, headers and query name, so only
     * the contentId value tells the server which text to return.
     */
    @GET("/v2/iam_gateway/text_configuration")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ProtocolResponse>> getStoreServiceProtocol(@Query("contentId")String contentId);

    /**
     * The request is identical to getStoreServiceProtocol, so a different contentId is the only
     * way the two calls can yield different texts.
     */
    @GET("/v2/iam_gateway/text_configuration")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<ProtocolResponse>> getStorePrivacyProtocol(@Query("contentId") String contentId);

    /* 账单 */
    @GET("/v1/rnr/bill/{din}")
    @Headers({"Add-Cookie: true","Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<BillResponse>> getBillInfo(@Path("din") String din);

    @GET("/v2/order/pay_status_ack")
    Observable<BaseResponse> checkPayStatus(@Query("parentNum") String parentNum,@Query("orderNum") String orderNum,@Query("outTradeNum")String outTradeNum);

}
