/*
 * Declares the mall presenter's operations: vehicle and goods lookup, stock pre-check, ordering
 * and payment, invoices, order listing, detail, cancel and delete, store user info, protocol texts
 * and bill lookup. Every method returns void, so a result cannot come back through the call
 * itself.
 */
package com.jalsalio.android.maseraticonnect.mvp.presenters.interfaces;

import com.jalsalio.android.maseraticonnect.model.request.AddOrderPreCheckRequestBean;
import com.jalsalio.android.maseraticonnect.model.request.AddOrderRequestBean;
import com.jalsalio.android.maseraticonnect.model.request.InvoiceRequestBean;
import com.jalsalio.android.maseraticonnect.model.request.OrderPayRequestBean;
import com.mc.android.maseraticonnect.binding.modle.PersonalInfoRequest;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IMallPresenter extends IPresenter {

    /* 获取我的车辆 */
    void getCarList(int pageNum);

    /* 查询商品套餐列表 */
    void findGoods(String type, String ddin);

    /* 库存校验 */
    void addOrderPreCheck(AddOrderPreCheckRequestBean requestBean);

    /* 下单 */
    void addOrder(AddOrderRequestBean requestBean);

    /* 支付订单 */
    void payOrder(OrderPayRequestBean requestBean);

    /* 添加发票 */
    void addInvoice(InvoiceRequestBean invoiceRequestBean);

    /* 查询发票 */
    void findInvoice(String parentNum, String orderNum, String outTradeNum);

    /* 查询支付状态 */
    void findPayStatus(String orderNum, String parentNum, String outTradeNum);

    /* 查询所有订单list */
    void findOrderPage(int pageNum, int pageSize);

    /* 查询单个订单详情 */
    void getOrderDetail(String orderNum);

    /* 取消订单 */
    void cancelOrder(String parentNum);

    /* 删除订单 */
    void deleteOrder(String orderNum);

    /* 获取门店用户个人信息 */
    void getPersonalInfo(PersonalInfoRequest request);

    /* 获取常驻经销商 */
    void findMyRecords();

    /**
     * The content id alone selects which text comes back, since MallRepository sends this call and
     * the privacy call to the same endpoint.
     */
    void getStoreServiceProtocol(String contentId);

    void getStorePrivacyProtocol(String contentId);

    /**
     * The din becomes a path segment of the bill request in MallService.
     */
    void getBillInfo(String din);
}
