/*
 * Fills the mall request beans for the order flow: a pre-check before ordering, order creation,
 * payment notification in three invoice variants, and a later invoice request. Every builder
 * stamps the current user id, read from CookieUtils at call time, and copies the other values as
 * given without validation. The payment builders share codes: payType "4" means WeChat and "1"
 * anything else, and invoiceFlag "2" means no invoice while "1" means invoice details are
 * attached.
 */
package com.jalsalio.android.maseraticonnect.utils;

import com.jalsalio.android.maseraticonnect.model.request.AddOrderPreCheckRequestBean;
import com.jalsalio.android.maseraticonnect.model.request.AddOrderRequestBean;
import com.jalsalio.android.maseraticonnect.model.request.InvoiceRequestBean;
import com.jalsalio.android.maseraticonnect.model.request.OrderPayRequestBean;
import com.jalsalio.android.maseraticonnect.model.response.GoodsItemResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderDetailResponseBean;
import com.tencent.cloud.iov.kernel.util.CookieUtils;

/**
 * 商城请求的json 赋值类
 */
public class MallRequestUtil {

    public static AddOrderPreCheckRequestBean getAddOrderPreCheckRequestBean(String carVid, GoodsItemResponseBean currentGoodsItemResponseBean) {
        AddOrderPreCheckRequestBean addOrderPreCheckRequestBean = new AddOrderPreCheckRequestBean();
        // The goods bean must be non-null, since its getters are called directly. The pre-check
        // carries the goods type, id and both names but no price, and the vehicle id comes from
        // the caller.
        addOrderPreCheckRequestBean.setUser(CookieUtils.getUserIdValue());
        addOrderPreCheckRequestBean.setVin(carVid);
        addOrderPreCheckRequestBean.setType(currentGoodsItemResponseBean.getType());
        addOrderPreCheckRequestBean.setGoodId(currentGoodsItemResponseBean.getId());
        addOrderPreCheckRequestBean.setChName(currentGoodsItemResponseBean.getChName());
        addOrderPreCheckRequestBean.setEnName(currentGoodsItemResponseBean.getEnName());
        return addOrderPreCheckRequestBean;
    }

    public static AddOrderRequestBean getAddOrderRequestBean(String carVin, GoodsItemResponseBean currentPayGoodsItemResponseBean) {
        AddOrderRequestBean addOrderRequestBean = new AddOrderRequestBean();
        addOrderRequestBean.setUser(CookieUtils.getUserIdValue());
        addOrderRequestBean.setChName(currentPayGoodsItemResponseBean.getChName());
        addOrderRequestBean.setEnName(currentPayGoodsItemResponseBean.getEnName());
        addOrderRequestBean.setGoodId(currentPayGoodsItemResponseBean.getId());
        // Unlike the pre-check, the order request also carries the goods price, copied from the
        // bean unchanged.
        addOrderRequestBean.setPrice(currentPayGoodsItemResponseBean.getPrice());
        addOrderRequestBean.setType(currentPayGoodsItemResponseBean.getType());
        addOrderRequestBean.setVin(carVin);
        return addOrderRequestBean;

    }

    /**
     * 不需要开发票 订单通知请求订单支付状态
     *
     * @param isWechatPay
     * @param orderNum
     * @param parentNum
     * @param price
     * @param goodsType
     * @return
     */
    public static OrderPayRequestBean getOrderPayRequestBeanNotNeedInvoice(boolean isWechatPay, String orderNum, String parentNum, String outTradeNum, String price, String goodsType) {
        OrderPayRequestBean orderPayRequestBean = new OrderPayRequestBean();
        orderPayRequestBean.setUser(CookieUtils.getUserIdValue());
        orderPayRequestBean.setOrderNum(orderNum);
        orderPayRequestBean.setParentNum(parentNum);
        orderPayRequestBean.setPrice(price);
        orderPayRequestBean.setGoodsType(goodsType);
        orderPayRequestBean.setPayType(isWechatPay ? "4" : "1");
        // Flag "2" marks no invoice, so none of the invoice header fields are set on this bean.
        orderPayRequestBean.setInvoiceFlag("2");
        orderPayRequestBean.setOutTradeNum(outTradeNum);
        return orderPayRequestBean;
    }

    /**
     * 个人发票 订单通知请求订单支付状态
     *
     * @param isWechatPay
     * @param orderNum
     * @param parentNum
     * @param price
     * @param goodsType
     * @return
     */
    public static OrderPayRequestBean getOrderPayRequestBeanNeedInvoicePersonal(boolean isWechatPay, String orderNum, String parentNum, String outTradeNum, String price, String goodsType, String userName, String clientType, String titleName, String email) {
        OrderPayRequestBean orderPayRequestBean = new OrderPayRequestBean();
        orderPayRequestBean.setUser(CookieUtils.getUserIdValue());
        orderPayRequestBean.setOrderNum(orderNum);
        orderPayRequestBean.setParentNum(parentNum);
        orderPayRequestBean.setOutTradeNum(outTradeNum);
        orderPayRequestBean.setPrice(price);
        orderPayRequestBean.setGoodsType(goodsType);
        orderPayRequestBean.setPayType(isWechatPay ? "4" : "1");
        orderPayRequestBean.setInvoiceFlag("1");
        // The parameter names do not line up with the fields: userName goes into lookUpContent,
        // clientType into lookUpType, and titleName into invoiceContent.
        orderPayRequestBean.setLookUpContent(userName);
        orderPayRequestBean.setLookUpType(clientType);
        orderPayRequestBean.setInvoiceContent(titleName);
        orderPayRequestBean.setEmail(email);
        return orderPayRequestBean;

    }

    /**
     * 单位发票 订单通知请求订单支付状态
     *
     * @param isWechatPay
     * @param orderNum
     * @param parentNum
     * @param price
     * @param goodsType
     * @return
     */
    public static OrderPayRequestBean getOrderPayRequestBeanNeedInvoiceUnit(boolean isWechatPay, String orderNum, String parentNum, String outTradeNum, String price, String goodsType, String userName, String clientType, String titleName, String email, String bussinseNum, String bussinseAddress) {
        OrderPayRequestBean orderPayRequestBean = new OrderPayRequestBean();
        orderPayRequestBean.setUser(CookieUtils.getUserIdValue());
        orderPayRequestBean.setOrderNum(orderNum);
        orderPayRequestBean.setParentNum(parentNum);
        orderPayRequestBean.setOutTradeNum(outTradeNum);
        orderPayRequestBean.setPrice(price);
        orderPayRequestBean.setGoodsType(goodsType);
        orderPayRequestBean.setPayType(isWechatPay ? "4" : "1");
        orderPayRequestBean.setInvoiceFlag("1");
        orderPayRequestBean.setLookUpContent(userName);
        orderPayRequestBean.setLookUpType(clientType);
        orderPayRequestBean.setInvoiceContent(titleName);
        orderPayRequestBean.setEmail(email);
        // The enterprise variant adds the tax number and address on top of the personal fields.
        // The bank name, phone and account are sent as empty strings.
        orderPayRequestBean.setUnitEin(bussinseNum);
        orderPayRequestBean.setUnitAddress(bussinseAddress);
        orderPayRequestBean.setUnitBankName("");
        orderPayRequestBean.setUnitPhone("");
        orderPayRequestBean.setUnitBankAccount("");
        return orderPayRequestBean;

    }

    /**
     * 补开发票
     *
     * @param orderDetail16     商品详情
     * @param email             邮箱
     * @param lookUpType        1-个人   2-企业
     * @param lookUpContent     个人抬头  单位名称
     * @param invoiceContent    发票内容
     * @param unitEin           纳税人识别号
     * @return
     */
    public static InvoiceRequestBean getInvoiceRequestBean(MallOrderDetailResponseBean orderDetail16, String email, String lookUpType, String lookUpContent, String invoiceContent, String unitEin) {
        InvoiceRequestBean invoiceRequestBean = new InvoiceRequestBean();
        invoiceRequestBean.setUser(CookieUtils.getUserIdValue());
        // orderDetail16 and its order info must be non-null. The order numbers and price come from
        // the stored order and not from the caller.
        invoiceRequestBean.setGoodsType(orderDetail16.getOrderInfo().getGoodsType());
        invoiceRequestBean.setOrderNum(orderDetail16.getOrderInfo().getOrderNum());
        invoiceRequestBean.setParentNum(orderDetail16.getOrderInfo().getParentNum());
        invoiceRequestBean.setOutTradeNum(orderDetail16.getOrderInfo().getOutTradeNum());
        invoiceRequestBean.setPrice(orderDetail16.getOrderInfo().getPrice());
        invoiceRequestBean.setEmail(email);
        invoiceRequestBean.setLookUpType(lookUpType);
        invoiceRequestBean.setLookUpContent(lookUpContent);
        invoiceRequestBean.setInvoiceContent(invoiceContent);
        invoiceRequestBean.setUnitEin(unitEin);
        // The address and bank fields are sent empty, so in this request only the tax number
        // carries enterprise detail.
        invoiceRequestBean.setUnitAddress("");
        invoiceRequestBean.setUnitBankAccount("");
        invoiceRequestBean.setUnitBankName("");
        invoiceRequestBean.setUnitPhone("");
        return invoiceRequestBean;
    }
}
