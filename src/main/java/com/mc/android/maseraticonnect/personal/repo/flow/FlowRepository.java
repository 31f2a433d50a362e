/*
 * Gives the rest of the app one shared entry point for the data-traffic, order, billing and
 * enterprise-info calls. getInstance lazily builds a single FlowRepository, and its constructor
 * creates the FlowService proxy once. Each public method then forwards its arguments unchanged to
 * the FlowService method of the same name and returns that method's Observable. It adds no
 * caching, mapping or threading of its own.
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
import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.service.ServiceGenerator;

import io.reactivex.Observable;

import java.util.List;

/**
 * 流量相关请求数据仓库
 **/
public class FlowRepository {

    /**
     * Read without a lock on the fast path in getInstance; volatile makes a fully constructed
     * instance visible to other threads once it is published.
     */
    private static volatile FlowRepository sInstance;
    /**
     * Created once in the constructor and shared by every call; the base URL is read only at that
     * moment, so a later change to ApiConst.getBaseUrl() does not reach this instance.
     */
    private final FlowService mFlowService;

    public static FlowRepository getInstance() {
        if (sInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (FlowRepository.class) {
                if (sInstance == null) {
                    sInstance = new FlowRepository();
                }
            }
        }
        return sInstance;
    }

    private FlowRepository() {
        mFlowService = ServiceGenerator.createService(FlowService.class, ApiConst.getBaseUrl());
    }

    public Observable<BaseResponse<OwnFlowResponse>> getTrafficList(String uin, List<String> dinList) {
        return mFlowService.getTrafficList(uin, dinList);
    }

    public Observable<BaseResponse<FlowResponse>> getFlowList(String din) {
        return mFlowService.getFlowList(din);
    }

    public Observable<BaseResponse<OrderListResponse>> getOrderList(String uin, OrderListRequest request) {
        return mFlowService.getOrderList(uin, request);
    }

    public Observable<BaseResponse<Void>> cancelOrder(String uin, OrderRequest request) {
        return mFlowService.cancelOrder(uin, request);
    }

    /**
     * din is passed to the service parameter named sin, which Retrofit still sends as the din
     * header.
     */
    public Observable<BaseResponse<Void>> delOrder(String uin, String din, OrderRequest request) {
        return mFlowService.delOrder(uin, din, request);
    }

    public Observable<BaseResponse<BillResponse>> getBillInfo(String uin, String din) {
        return mFlowService.getBillInfo(uin, din);
    }

    public Observable<BaseResponse<Void>> saveBillInfo(String uin, BillRequest request) {
        return mFlowService.saveBillInfo(uin, request);
    }

    public Observable<BaseResponse<BuyOrderResponse>> payByCommodity(String uin, String din, BuyOrderRequest request) {
        return mFlowService.payByCommodity(uin, din, request);
    }

    /**
     * Takes no uin or din, so only the service's fixed headers go out with this request.
     */
    public Observable<BaseResponse<EnterpriseResponse>> getEnterpriseInfo() {
        return mFlowService.getEnterpriseInfo();
    }

    public Observable<BaseResponse<Void>> makeBilling(String uin, BillRequest request) {
        return mFlowService.makeBilling(uin, request);
    }

    public Observable<BaseResponse<OrderResponse>> getOrderInfo(String uin, OrderRequest request) {
        return mFlowService.getOrderInfo(uin, request);
    }
}
