/*
 * Declares the calls behind the order and billing screens: listing, cancelling, deleting, paying
 * and reading orders, listing cars and traffic, and reading, saving and issuing invoices. Most
 * calls take the user id and a request object, while deletion is keyed by order number and status
 * instead.
 */
package com.mc.android.maseraticonnect.personal.presenter;

import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.BillRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.BuyOrderRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderListRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

import java.util.List;

public interface IFlowPresenter extends IPresenter {

    void getOrderList(String userId, OrderListRequest request);

    //取消订单
    void cancleOrder(String userId, OrderRequest request);

    //删除订单
    void delOrder(String orderNo,String orderStatus,OrderRequest request);

    //支付订单
    void payByCommodity(String userId, String billId, BuyOrderRequest request);

    void getOrderInfo(String userId, OrderRequest request);

    void getCarList(int state);

    /**
     * Takes a list of din values, so traffic for several cars is asked for in one call.
     */
    void getTrafficList(String userId, List<String> din);

    void getBillInfo(String userId, String orderNo);
    //个人信息
    void getPersonalInfo(PersonalInfoRequest request);
    //保留信息
    void saveBillInfo(String orderNo, BillRequest request);
    //开票
    void makeBilling(String userId, BillRequest request);
    //企业信息
    void getEnterpriseInfo();

    /**
     * Keyed only by order number, with no user id, unlike most calls here.
     */
    void getFlowList(String orderNo);
}
