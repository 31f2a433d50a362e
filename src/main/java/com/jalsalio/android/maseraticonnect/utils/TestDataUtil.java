/*
 * Builds fixed, in-memory sample data for the mall screens: a goods list, a list of product
 * packages for each vehicle, an order list and one order detail. Each static method creates new
 * lists and beans on every call and fills them with hard-coded values, and no state is shared
 * between the methods. Only the type tag and the three boolean switches choose which branch of
 * values is used. Timestamps are read from System.currentTimeMillis at call time, so repeated
 * calls differ only in those fields.
 */
package com.jalsalio.android.maseraticonnect.utils;

import com.jalsalio.android.maseraticonnect.enums.MallOrderStatusEnum;
import com.jalsalio.android.maseraticonnect.enums.MallToBuyFromEnum;
import com.jalsalio.android.maseraticonnect.model.response.GoodsItemResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderDetailResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderItemResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallProductItemResponseBean;

import java.util.ArrayList;
import java.util.List;

public class TestDataUtil {

    /**
     * 创建模拟商品列表
     *
     * @param type 购买来源标记, 与 MallToBuyFromEnum.FROM_BUY_FLOW 相同时为 "WIFI", 否则为 "SERVICE"
     */
    public static List<GoodsItemResponseBean> createTestGoodsList(String type) {

        List<GoodsItemResponseBean> testList = new ArrayList<>();

        // Builds five goods whose id and flow type are "0" to "4" and whose flow value is "0GB" to
        // "4GB"; for example, j = 2 gives id "2" and flow value "2GB".
        for (int j = 0; j < 5; j++) {
            GoodsItemResponseBean bean = new GoodsItemResponseBean();
            bean.setChecked(false);
            // Because equals is called on the enum tag, a null type does not match and falls into
            // the SERVICE branch. String.valueOf below then stores it as the string "null".
            if (MallToBuyFromEnum.FROM_BUY_FLOW.tag.equals(type)) {
                bean.setChName("WIFI+小程序");
                bean.setEnName("WIFI");
            } else {
                bean.setChName("车联网服务包");
                bean.setEnName("SERVICE");
            }
            bean.setId(String.valueOf(j));
            bean.setFlowType(String.valueOf(j));
            bean.setFlowValue(j + "GB");
            bean.setPrice("5000");
            bean.setMonthlyLimit("0.5GB");
            bean.setServiceItemChNames("上锁");
            bean.setServiceItemEnNames("LOCK");
            bean.setType(String.valueOf(type));
            bean.setValidityDate("120天");

            // Only the first item is marked checked and government-special, so the list holds
            // exactly one preselected entry. The other items keep the false value set above.
            if (j == 0) {
                bean.setChecked(true);
                bean.setGovermentSpecial(true);
            }
            testList.add(bean);
        }
        return testList;
    }

    /**
     * 模拟商品列表
     */
    public static List<MallProductItemResponseBean> createTestMallProductList() {

        List<MallProductItemResponseBean> productItemResponseBeanList = new ArrayList<>();

        // Both vehicles get the same VIN, plate and nickname, so these fields cannot tell them
        // apart.
        for (int i = 0; i < 2; i++) { //车辆数量

            MallProductItemResponseBean bean = new MallProductItemResponseBean();
            bean.setVin("3333333333");
            bean.setLicensePlateNum("苏B12345");
            bean.setVehicleNickName("我的小车");
            bean.setVehicleImageUrl("https://vehicle-images.example/vehicleModelImg/004aeb051e5b64d38c0f62e1fa20da7d.jpg");

            List<MallProductItemResponseBean.PackagesBean> packagesBeanList = new ArrayList<>();

            // Each vehicle gets three packages. j = 0 is a flow package with category "1" and
            // status "1", and j = 1 is a flow package with category "2" and status "2". j = 2 is a
            // service package with status "3", and its category is never set.
            for (int j = 0; j < 3; j++) { //商品分类: wifi1, wifi2, 服务包
                MallProductItemResponseBean.PackagesBean packagesBean = new MallProductItemResponseBean.PackagesBean();

                if (j == 0) {
                    packagesBean.setType("1"); //流量包
                    packagesBean.setChName("流量包" + j);
                    packagesBean.setEnName("Wifi Package " + j);
                    packagesBean.setActiveStatus("1");
                    packagesBean.setCategory("1");

                } else if (j == 1) {
                    packagesBean.setCategory("2");
                    packagesBean.setType("1"); //流量包
                    packagesBean.setChName("流量包" + j);
                    packagesBean.setEnName("Wifi Package " + j);
                    packagesBean.setActiveStatus("2");

                } else {
                    packagesBean.setType("2");  //服务包
                    packagesBean.setChName("服务包" + j);
                    packagesBean.setEnName("Service Package " + j);
                    packagesBean.setActiveStatus("3");
                }

                // The usage, validity and unit values below are the same for all three packages,
                // the service package included.
                packagesBean.setHasBeenUsedFlowValue("400");
                packagesBean.setCanUsedFlowValue("500");
                packagesBean.setRemainingFlowValue("300");
                packagesBean.setValidityDate("120");
                packagesBean.setFlowValue("900");

                packagesBean.setCountFlowUnit("1");
                packagesBean.setFlowValueUnit("1");
                packagesBean.setMonthlyLimitUnit("1");
                packagesBean.setValidityDateUnit("1");
                // Active and expiration times both come from the current clock, read in two
                // separate calls, so they are equal or at most a millisecond apart.
                packagesBean.setActiveTime(String.valueOf(System.currentTimeMillis()));
                packagesBean.setExpirationTime(String.valueOf(System.currentTimeMillis()));
                packagesBean.setServiceItemChNames("开锁");

                packagesBeanList.add(packagesBean);
            }
            bean.setPackages(packagesBeanList);

            productItemResponseBeanList.add(bean);
        }
        return productItemResponseBeanList;
    }

    /**
     * 模拟订单列表
     */

    public static List<MallOrderItemResponseBean> createTestMallOrderList() {
        List<MallOrderItemResponseBean> list = new ArrayList<>();
        // Index 0 is waiting for payment and index 1 is complete. Indexes 2 to 4 all fall into the
        // cancelled branch, so three of the five orders are cancelled.
        for (int i = 0; i < 5; i++) {

            MallOrderItemResponseBean orderItemResponseBean = new MallOrderItemResponseBean();

            if (i == 0) {
                orderItemResponseBean.setOrderStatus(MallOrderStatusEnum.STATUS_WAIT.tag); //待支付
                orderItemResponseBean.setGoodsChName("WIFI+小程序");
                orderItemResponseBean.setGoodsEnName("WIFI");
                orderItemResponseBean.setGoodsType("1");

            } else if (i == 1) {
                orderItemResponseBean.setOrderStatus(MallOrderStatusEnum.STATUS_COMPLETE.tag); //已完成
                orderItemResponseBean.setGoodsChName("车联网服务包");
                orderItemResponseBean.setGoodsEnName("SERVICE");
                orderItemResponseBean.setGoodsType("2");
                orderItemResponseBean.setServiceItemChNames("上锁");
                orderItemResponseBean.setServiceItemEnNames("LOCK");
            } else {
                orderItemResponseBean.setOrderStatus(MallOrderStatusEnum.STATUS_CANCEL.tag); //已取消
                orderItemResponseBean.setGoodsChName("WIFI+小程序");
                orderItemResponseBean.setGoodsEnName("WIFI");
                orderItemResponseBean.setGoodsType("1");
            }


            orderItemResponseBean.setPrice("5000");
            // The created time is set one minute (60000 ms) after the moment of the call.
            orderItemResponseBean.setCreatedTime(String.valueOf(System.currentTimeMillis()+60000));
            orderItemResponseBean.setFlowValue("3G");
            orderItemResponseBean.setMonthlyLimit("500M");
            orderItemResponseBean.setValidityDate("3天"); //累积天数
            orderItemResponseBean.setVin("3333333333");
            orderItemResponseBean.setLicensePlateNum("苏B12345");
            orderItemResponseBean.setVehicleNickName("我的小车");
            orderItemResponseBean.setVehicleImageUrl("https://vehicle-images.example/vehicleModelImg/004aeb051e5b64d38c0f62e1fa20da7d.jpg");
            list.add(orderItemResponseBean);
        }
        return list;
    }


    /**
     * 模拟 OrderDetailBean
     */
    public static MallOrderDetailResponseBean createOrderDetailBean(boolean isWifi,boolean noInvoice,boolean isStatusOne) {
        // noInvoice decides whether invoice info is attached, isWifi picks the goods fields, and
        // isStatusOne picks the order status.
        MallOrderDetailResponseBean mallOrderDetailResponseBean = new MallOrderDetailResponseBean();

        /**
         * 测试 invoiceInfo
         */
        if (!noInvoice) {
            MallOrderDetailResponseBean.InvoiceInfoBean invoiceInfoBean = new MallOrderDetailResponseBean.InvoiceInfoBean();
            invoiceInfoBean.setContent("");
            invoiceInfoBean.setEin("");
            invoiceInfoBean.setEmail("");
            invoiceInfoBean.setInvoiceStatus("");
            invoiceInfoBean.setInvoiceTime("");
            invoiceInfoBean.setLookUp("");
            invoiceInfoBean.setLookUpType("");
            invoiceInfoBean.setPrice("");
            mallOrderDetailResponseBean.setInvoiceInfo(invoiceInfoBean);
        }


        /**
         * 测试 VehicleInfo
         */
        MallOrderDetailResponseBean.VehicleInfoBean vehicleInfoBean = new MallOrderDetailResponseBean.VehicleInfoBean();
        vehicleInfoBean.setBrandName("品牌");
        vehicleInfoBean.setVehicleImageUrl("车辆地址");
        vehicleInfoBean.setModelName("车型名称");
        vehicleInfoBean.setVehicleNickName("我的模拟车");
        vehicleInfoBean.setLicensePlateNum("京A88888");
        vehicleInfoBean.setSeriesName("车系名称");
        vehicleInfoBean.setVin("333333333333");
        vehicleInfoBean.setYear("年款");
        mallOrderDetailResponseBean.setVehicleInfo(vehicleInfoBean);


        /**
         *   测试 order
         */
        MallOrderItemResponseBean orderInfoBean = new MallOrderItemResponseBean();
        orderInfoBean.setCreatedBy("demo_user");
        orderInfoBean.setCreatedTime(String.valueOf(System.currentTimeMillis()));
        orderInfoBean.setFlowType("2");
        orderInfoBean.setFlowValue("3G");  //3G
        orderInfoBean.setGoodsId("");   //商品id
        orderInfoBean.setGoodsInfo("这是商品描述");
        // isWifi picks goods type "1" with the WIFI names or type "2" with the SERVICE names.
        // These are the same type codes used in createTestMallOrderList.
        if (isWifi) {
            orderInfoBean.setGoodsChName("WIFI+小程序");
            orderInfoBean.setGoodsEnName("WIFI");
            orderInfoBean.setGoodsType("1");
        } else {
            orderInfoBean.setGoodsChName("车联网服务包");
            orderInfoBean.setGoodsEnName("SERVICE");
            orderInfoBean.setGoodsType("2");
        }

        orderInfoBean.setMonthlyLimit("500M");
        orderInfoBean.setOrderNum("1234567890");
        // The status is written as the raw string "1" or "2" here, not taken from
        // MallOrderStatusEnum as in the order list.
        if (isStatusOne) {
            orderInfoBean.setOrderStatus("1");
        } else {
            orderInfoBean.setOrderStatus("2");
        }

        orderInfoBean.setOrderType("");
        orderInfoBean.setPayTime("");
        orderInfoBean.setPrice("3000");  //价格
        orderInfoBean.setServiceItemChNames("上锁");
        orderInfoBean.setServiceItemEnNames("LOCK");
        orderInfoBean.setValidityDate("30天"); //累积时间

        mallOrderDetailResponseBean.setOrderInfo(orderInfoBean);
        return mallOrderDetailResponseBean;
    }



}
