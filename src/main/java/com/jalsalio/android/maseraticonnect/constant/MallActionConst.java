/*
 * Defines string keys that name mall request actions, plus one key for a request failure. Values
 * mix upper-case keys such as "MALL_GOODS_LIST" with lower-case ones such as "get_order_info". Any
 * code that compares them must match the exact case.
 */
package com.jalsalio.android.maseraticonnect.constant;

public interface MallActionConst {

    /**
     * Sits outside Normal, so it is reached as MallActionConst.ACTION_REQUEST_EXCEPTION rather
     * than through the nested interface.
     */
    String ACTION_REQUEST_EXCEPTION = "request_exception";//请求异常

    /**
     * Groups the per-request keys; each value is distinct, so a key identifies one request.
     */
    interface Normal {
        String ACTION_CAR_GET_CAR_LIST = "car_get_car_list";//车控模块，获取车辆列表

        String ACTION_MALL_GET_GOODS_LIST = "MALL_GOODS_LIST";//获取商品列表

        String ACTION_MALL_FIND_ORDERPAGE = "MALL_FIND_ORDERPAGE";//得到具体订单的一些信息
        String ACTION_MALL_GET_ORDER_DETAIL = "MALL_GET_ORDER_DETAIL";//获取订单的详细信息
        String ACTION_MALL_CANCEL_ORDER = "MALL_CANCEL_ORDER";//取消订单
        String ACTION_MALL_DELETE_ORDER = "MALL_DELETE_ORDER";//删除订单

        String ACTION_MALL_ADD_ORDER = "MALL_ADD_ORDER";//添加商品订单
        /**
         * Unlike its neighbours this name has no ACTION_ prefix, but its value follows the same
         * upper-case scheme.
         */
        String MALL_ADD_ORDER_PRE_CHECK = "MALL_ADD_ORDER_PRE_CHECK";//检查订单重复性
        String ACTION_MALL_PAY_ORDER = "MALL_PAY_ORDER";//支付订单
        String ACTION_MALL_FIND_PAY_STATUS = "MALL_FIND_PAY_STATUS";//获取支付状态
        String ACTION_MALL_FIND_MY_RECORDS = "MALL_FIND_MY_RECORDS";//获取支付历史

        String ACTION_MALL_FIND_INVOICE = "MALL_FIND_INVOICE";//获取开票信息
        String ACTION_MALL_ADD_INVOICE = "MALL_ADD_INVOICE";//添加开票信息

        String ACTION_MALL_GET_BILL_INFO = "MALL_GET_BILL_INFO";//获取保存的商城开票信息
        String ACTION_GET_ORDER_INFO = "get_order_info";//获取commodityId，提交订单页面
        String ACTION_PAY_BY_COMMODITY = "pay_by_commodity";//支付
        String ACTION_GET_PERSONAL_INFO = "get_personal_info";//个人用户信息
        String ACTION_GET_ENTERPRISE_INFO = "get_enterprise_info";//企业信息
        String ACTION_MAKE_BILL_INFO = "make_bill_info";//商城开票信息
        /**
         * The value is the lower-case form of the name without its ACTION_ prefix, as with the
         * other lower-case keys.
         */
        String ACTION_SAVE_BILL_INFO = "save_bill_info";

        String ACTION_GET_BILL_INFO = "get_bill_info";

        String ACTION_GET_STORE_SERVICE_PROTOCOL = "store_service_protocol";// 商城服务协议
        String ACTION_GET_STORE_PRIVACY_PROTOCOL = "store_privacy_protocol";// 商城隐私协议
    }
}
