/*
 * Holds one process-wide client for the mall HTTP API and returns each request as an RxJava
 * Observable without subscribing to it, so the caller picks threads and starts the call.
 * getInstance creates the instance lazily, and its constructor builds the MallService client once.
 * Most methods pass their arguments through unchanged. The order-list, cancel, delete and
 * resident-records calls also add the current user id from CookieUtils. getBillInfo builds a new
 * client on each call instead of using the shared one.
 */
package com.jalsalio.android.maseraticonnect.mvp.repository;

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
import com.jalsalio.android.maseraticonnect.mvp.services.MallService;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.binding.modle.PersonalInfoRequest;
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;
import com.tencent.cloud.iov.kernel.util.CookieUtils;

import io.reactivex.Observable;

import java.util.List;

public class MallRepository {

    /**
     * Built once in the constructor and shared by every caller of the singleton.
     */
    private final MallService mFlowService;

    /**
     * volatile is what makes the double-checked lock in getInstance sound: without it another
     * thread could see a non-null reference before construction has finished.
     */
    private volatile static MallRepository sInstance;

    /**
     * The outer null test skips the lock once the instance exists. The inner test, under the class
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static MallRepository getInstance() {
        if (sInstance == null) {
            synchronized (MallRepository.class) {
                if (sInstance == null) {
                    sInstance = new MallRepository();
                }
            }
        }
        return sInstance;
    }

    private MallRepository() {
        mFlowService = ServiceGenerator.createService(MallService.class, ApiConst.getBaseUrl());
    }

    /* 获取常驻车辆 */
    public Observable<BaseResponse<List<MallProductItemResponseBean>>> findMyRecords() {
        // The user id is read on every call, not cached, so it follows whichever account
        // CookieUtils reports at that moment.
        return mFlowService.findMyRecords(CookieUtils.getUserIdValue());
    }

    /* 查询商品套餐列表 */
    public Observable<BaseResponse<List<GoodsItemResponseBean>>> findGoods(String type, String ddin) {
        // ddin goes out as the vin query parameter of the service call.
        return mFlowService.findGoods(type, ddin);
    }

    /* 库存校验 */
    public Observable<BaseResponse<AddOrderPreCheckResponseBean>> addOrderPreCheck(AddOrderPreCheckRequestBean requestBean) {
        return mFlowService.addOrderPreCheck(requestBean);
    }

    /* 下单 */
    public Observable<BaseResponse<MallAddOrderResponseBean>> addOrder(AddOrderRequestBean requestBean) {
        return mFlowService.addOrder(requestBean);
    }

    /* 支付订单 */
    public Observable<BaseResponse<PayOrderResponseBean>> payOrder(OrderPayRequestBean requestBean) {
        return mFlowService.payOrder(requestBean);
    }

    /* 添加发票 */
    public Observable<BaseResponse<Void>> addInvoice(InvoiceRequestBean invoiceRequestBean) {
        return mFlowService.addInvoice(invoiceRequestBean);
    }

    /* 查询发票 */
    public Observable<BaseResponse<InvoiceResponseBean>> findInvoice(String parentNum, String orderNum, String outTradeNum) {
        // Argument order differs from findPayStatus: here parentNum comes first, there orderNum
        // does. Both are plain strings, so a swap still compiles and sends the wrong values.
        return mFlowService.findInvoice(parentNum, orderNum, outTradeNum);
    }

    /* 查询支付状态 */
    public Observable<BaseResponse<Boolean>> findPayStatus(String orderNum, String parentNum, String outTradeNum) {
        return mFlowService.findPayStatus(orderNum, parentNum, outTradeNum);
    }

    /* 查询所有订单list */
    public Observable<BaseResponse<List<MallOrderItemResponseBean>>> findOrderPage(int pageNum, int pageSize) {
        // pageNum and pageSize pass through with no bounds check here, and the user id is added in
        // front of them.
        return mFlowService.findOrderPage(CookieUtils.getUserIdValue(), pageNum, pageSize);
    }

    /* 查询单个订单详情 */
    public Observable<BaseResponse<MallOrderDetailResponseBean>> getOrderDetail(String orderNum) {
        return mFlowService.getOrderDetail(orderNum);
    }

    /* 取消订单 */
    public Observable<BaseResponse<Void>> cancelOrder(String parentNum) {
        // Cancelling is keyed by parentNum while deleting is keyed by orderNum, and both also send
        // the user id.
        return mFlowService.cancelOrder(CookieUtils.getUserIdValue(), parentNum);
    }

    /* 删除订单 */
    public Observable<BaseResponse<Void>> deleteOrder(String orderNum) {
        return mFlowService.deleteOrder(CookieUtils.getUserIdValue(), orderNum);
    }

    /* 获取门店用户个人信息 */
    public Observable<BaseResponse<PersonalInfoResponse>> getPersonalInfo(PersonalInfoRequest request) {
        return mFlowService.getPersonalInfo(request);
    }

    /**
     * This method and getStorePrivacyProtocol hit the same endpoint with the same query, so only
     * contentId decides which text is returned.
     */
    public Observable<BaseResponse<ProtocolResponse>> getStoreServiceProtocol(String contentId) {
        return mFlowService.getStoreServiceProtocol(contentId);
    }

    public Observable<BaseResponse<ProtocolResponse>> getStorePrivacyProtocol(String contentId) {
        return mFlowService.getStorePrivacyProtocol(contentId);
    }

    public Observable<BaseResponse<BillResponse>> getBillInfo(String din){
        // A new service client is created on each call, reading the base URL again, rather than
        // reusing mFlowService.
        return ServiceGenerator
                .createService(MallService.class, ApiConst.getBaseUrl())
                .getBillInfo(din);
    }

    /* 查询订单支付状态 */
    public Observable<BaseResponse> checkPayStatus(String parentNum, String orderNum, String outTradeNum){
        // Returns a raw BaseResponse with no typed payload and calls a different endpoint from
        // findPayStatus, which yields a Boolean.
        return mFlowService.checkPayStatus(parentNum,orderNum,outTradeNum);
    }
}
