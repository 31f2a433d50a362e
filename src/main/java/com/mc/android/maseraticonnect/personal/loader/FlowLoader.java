/*
 * Gathers the calls the flow-service pages use: the car list from CarRepository, personal info
 * from AccountRepository, and flow packages, orders, bills, enterprise data and purchases from
 * FlowRepository. Each method forwards its arguments unchanged and applies
 * subscribeOn(Schedulers.io()), so the upstream subscription happens on the IO scheduler while the
 * subscriber chooses where results are delivered. Most calls are keyed by the vehicle's vin.
 * getCarList takes a car status instead, getEnterpriseInfo takes nothing, and getPersonalInfo
 * takes a request object.
 */
package com.mc.android.maseraticonnect.personal.loader;

import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.binding.repo.car.CarRepository;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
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
import com.mc.android.maseraticonnect.personal.repo.account.AccountRepository;
import com.mc.android.maseraticonnect.personal.repo.flow.FlowRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FlowLoader extends PersonalCenterFlowLoader {

    /**
     * 获取车列表
     */
    public Observable<BaseResponse<CarListResponse>> getCarList(int carStatus) {
        // carStatus is passed to CarRepository as is. Its accepted values are defined there, not
        // checked here.
        return CarRepository.getInstance().getCarList(carStatus).subscribeOn(Schedulers.io());
    }

    /**
     * 获取车机流量信息(ivm)
     *
     * @param vin
     * @param commodityIds
     * @return
     */
    public Observable<BaseResponse<OwnFlowResponse>> getTrafficList(String vin, List<String> commodityIds) {
        // commodityIds is forwarded unchanged together with vin. A null or empty list is not
        // checked in this loader.
        return FlowRepository.getInstance().getTrafficList(vin, commodityIds).subscribeOn(Schedulers.io());
    }

    /**
     * 获取购买流量信息
     *
     * @param vin
     * @return
     */
    public Observable<BaseResponse<FlowResponse>> getFlowList(String vin) {
        // Only vin selects the result, a FlowResponse of purchasable flow, unlike getTrafficList's
        // OwnFlowResponse.
        return FlowRepository.getInstance().getFlowList(vin).subscribeOn(Schedulers.io());
    }

    /**
     * 获取订单列表
     *
     * @param orderListRequest
     * @return
     */
    public Observable<BaseResponse<OrderListResponse>> getOrderList(String vin, OrderListRequest orderListRequest) {
        // Paging or filter fields travel in orderListRequest, and vin is passed separately beside
        // it.
        return FlowRepository.getInstance().getOrderList(vin, orderListRequest).subscribeOn(Schedulers.io());
    }

    /**
     * 取消订单
     *
     * @param vin
     * @param orderRequest
     * @return
     */
    public Observable<BaseResponse<Void>> cancelOrder(String vin, OrderRequest orderRequest) {
        // The Void payload means the cancel's outcome must be read from the BaseResponse wrapper
        // itself.
        return FlowRepository.getInstance().cancelOrder(vin, orderRequest).subscribeOn(Schedulers.io());
    }

    /**
     * 删除订单
     *
     * @param vin
     * @param orderId
     * @param orderRequest
     * @return
     */
    public Observable<BaseResponse<Void>> delOrder(String vin, String orderId, OrderRequest orderRequest) {
        // orderId travels separately from orderRequest, and all three arguments reach
        // FlowRepository unchanged.
        return FlowRepository.getInstance().delOrder(vin, orderId, orderRequest).subscribeOn(Schedulers.io());
    }

    /**
     * 获取账单信息
     *
     * @param vin
     * @param orderId
     * @return
     */
    public Observable<BaseResponse<BillResponse>> getBillInfo(String vin, String orderId) {
        // Identifies the bill by vin and a bare orderId string.
        return FlowRepository.getInstance().getBillInfo(vin, orderId).subscribeOn(Schedulers.io());
    }

    /**
     * 保存账单信息
     *
     * @param vin
     * @param billRequest
     * @return
     */
    public Observable<BaseResponse<Void>> saveBillInfo(String vin, BillRequest billRequest) {
        // The Void payload means callers judge the save by the BaseResponse fields, not by data.
        return FlowRepository.getInstance().saveBillInfo(vin, billRequest).subscribeOn(Schedulers.io());
    }

    /**
     * 订单生成
     *
     * @param vin
     * @param productNo
     * @param buyOrderRequest
     * @return
     */
    public Observable<BaseResponse<BuyOrderResponse>> payByCommodity(String vin, String productNo, BuyOrderRequest buyOrderRequest) {
        // productNo selects the commodity. The returned BuyOrderResponse carries the data of the
        // order that was generated.
        return FlowRepository.getInstance().payByCommodity(vin, productNo, buyOrderRequest).subscribeOn(Schedulers.io());
    }

    /**
     * 获取企业信息
     *
     * @return
     */
    public Observable<BaseResponse<EnterpriseResponse>> getEnterpriseInfo() {
        // This is the only FlowRepository call here that takes neither vin nor a request object.
        return FlowRepository.getInstance().getEnterpriseInfo().subscribeOn(Schedulers.io());
    }

    /**
     * 开账单
     *
     * @param vin
     * @param billRequest
     * @return
     */
    public Observable<BaseResponse<Void>> makeBilling(String vin, BillRequest billRequest) {
        // Takes the same argument types as saveBillInfo but calls FlowRepository.makeBilling, a
        // separate request.
        return FlowRepository.getInstance().makeBilling(vin, billRequest).subscribeOn(Schedulers.io());
    }

    /**
     * 获取订单信息
     *
     * @param vin
     * @param orderRequest
     * @return
     */
    public Observable<BaseResponse<OrderResponse>> getOrderInfo(String vin, OrderRequest orderRequest) {
        // Unlike getBillInfo, the order is identified through an OrderRequest rather than a bare
        // orderId.
        return FlowRepository.getInstance().getOrderInfo(vin, orderRequest).subscribeOn(Schedulers.io());
    }

    /**
     * Makes the same AccountRepository call, with the same threading, as
     * PersonalAccountLoader.getPersonalInfo.
     */
    public Observable<BaseResponse<PersonalInfoResponse>> getPersonalInfo(PersonalInfoRequest personalInfoRequest) {
        return AccountRepository.getInstance().getPersonalInfo(personalInfoRequest).subscribeOn(Schedulers.io());
    }

}
