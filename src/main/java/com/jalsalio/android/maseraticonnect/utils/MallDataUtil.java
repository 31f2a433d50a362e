/*
 * Formatting and conversion helpers for the mall screens. They turn server strings such as
 * timestamps, prices, flow amounts and unit codes into display text, build the fixed payment and
 * invoice choice lists, and reshape order and product beans. All methods are static and no state
 * is kept. Money text passes through div and then double2String, so a change to either one changes
 * how prices look. Most helpers return an empty string for empty input instead of throwing.
 */
package com.jalsalio.android.maseraticonnect.utils;

import android.text.TextUtils;

import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.model.common.InvoiceTypeBean;
import com.jalsalio.android.maseraticonnect.model.common.MallPayWayTypeBean;
import com.jalsalio.android.maseraticonnect.model.response.GoodsItemResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderItemResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallProductItemResponseBean;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.SystemUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MallDataUtil {
    /**
     * 获取3天后的日期
     *
     * @param date
     * @return
     */
    public static Long get3DaysAfterDateLong(String date) {
        // Empty input gives 0 instead of a time. Otherwise the text is parsed as a millisecond
        // count, and non-numeric text throws NumberFormatException. Three days is 259,200,000 ms,
        // which still fits in int arithmetic.
        if (DataUtil.isEmpty(date)) {
            return 0l;
        } else {
            return Long.parseLong(date) + 3 * 24 * 60 * 60 * 1000;
        }
    }

    /**
     * 获取X天后的日期
     *
     * @param date
     * @param days
     * @return
     */
    public static Long get3DaysAfterDateLong(String date, int days) {
        if (DataUtil.isEmpty(date)) {
            return 0l;
        } else {
            // Multiplying in long keeps large day counts from overflowing int. For example,
            // days=30 adds 2,592,000,000 ms, which is above Integer.MAX_VALUE.
            return Long.parseLong(date) + days * 24L * 60L * 60L * 1000L;
        }
    }


    /**
     * 重新调整小数位位数
     *
     * @param value
     * @param sacle
     * @return
     */
    public static String double2String(double value, int sacle) {
        String result = "";
        {
            // The formatter uses the default locale and rounds extra fraction digits half-even.
            // Grouping is off, so 12345.6 prints as "12345.6" and not "12,345.6".
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(sacle);
            nf.setGroupingUsed(false);
            result = nf.format(value);
        }
        {
            // Fraction branch: walks the fraction from its end and cuts it after the last non-zero
            // digit, so "3.140" becomes "3.14". An all-zero fraction leaves just the integer part.
            if (result.contains(".")) {
                String arr1 = result.split("\\.")[0];
                String arr2 = result.split("\\.")[1];
                int length = arr2.length();
                for (int i = length; i > 0; i--) {
                    String temp = arr2.substring(i - 1, i);
                    boolean equals = temp.equals("0");
                    if (equals == false) {
                        temp = arr1 + "." + arr2.substring(0, i);
                        return temp;
                    }
                }
                return arr1;
            } else {
                // Whole-number branch: pads to exactly sacle zeros, so 12.0 with sacle 2 gives
                // "12.00", while 12.5 stays "12.5". With sacle 0 the result is plain "12".
                StringBuffer sb = new StringBuffer();
                if (sacle > 0) {
                    for (int i = 0; i < sacle; i++) {
                        sb.append("0");
                    }
                    result += ("." + sb.toString());
                }
                return result;
            }
        }
    }

    /**
     * 格式化金额
     *
     * @param value
     * @param sacle
     * @param valueNull
     * @return
     */
    public static String double2String(Double value, int sacle, String valueNull) {
        String result = "";
        // A null amount returns the caller's placeholder text as it is, without formatting.
        if (value == null) {
            result = valueNull;
            return result;
        }
        return double2String(value.doubleValue(), sacle);
    }

    /**
     * 去掉小数末尾为0
     *
     * @param money
     * @return
     */
    public static String rvZeroAndDot(String money) {
        if (money.isEmpty()) {
            return "";
        }
        // Trimming only happens when a dot sits after the first character, so integers like "100"
        // keep their zeros. For example, "12.500" becomes "12.5", and "12.00" becomes "12." and
        // then "12".
        if (money.indexOf(".") > 0) {
            // Even though the quantifier is reluctant, the whole run of trailing zeros is removed,
            // because the match must reach the end of the string.
            money = money.replaceAll("0+?$", "");//去掉多余的0
            money = money.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return money;
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // A zero dividend or divisor returns 0 before any BigDecimal division, so dividing by zero
        // yields 0 and not an ArithmeticException.
        if (v1 == 0 || v2 == 0) {
            return 0;
        }
        // Building from Double.toString keeps the short decimal form, so 0.1 stays 0.1 and
        // rounding applies to that value and not to its binary expansion. For example, div(1999,
        // 100, 2) is 19.99 and div(1, 3, 2) is 0.33.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * Each call returns a new list holding a single payment option: WeChat, with its icon and
     * Chinese and English labels.
     */
    public static List<MallPayWayTypeBean> getMallPayWayTypeBeanList() {
        List<MallPayWayTypeBean> mallPayWayTypeBeanList = new ArrayList<>();
        MallPayWayTypeBean mallPayWayTypeBeanWechart = new MallPayWayTypeBean(R.drawable.icon_mall_pay_way_wechart, "微信", "WECHAT PAY", "", true);
        mallPayWayTypeBeanList.add(mallPayWayTypeBeanWechart);
        return mallPayWayTypeBeanList;
    }

    /**
     * Type "1" is personal and "2" is enterprise. These are the same codes that the lookUpType of
     * the invoice requests in MallRequestUtil uses.
     */
    public static List<InvoiceTypeBean> getInvoiceTypeList() {
        List<InvoiceTypeBean> invoiceTypeBeanList = new ArrayList<>();
        InvoiceTypeBean invoicePerson = new InvoiceTypeBean();
        invoicePerson.setName("个人");
        invoicePerson.setType("1");
        invoiceTypeBeanList.add(invoicePerson);
        InvoiceTypeBean invoiceUnit = new InvoiceTypeBean();
        invoiceUnit.setName("企业");
        invoiceUnit.setType("2");
        invoiceTypeBeanList.add(invoiceUnit);
        return invoiceTypeBeanList;
    }

    /**
     * 流量值转换换算 外边预留单位 单位目前有三种：KB,MB,GB
     *
     * @param flow
     * @return
     */
    public static String getFlowValue(String flow) {
        String result = "";
        if (TextUtils.isEmpty(flow)) {
            return "";
        }
        // For KB and MB, the text before the unit letter must be numeric or NumberFormatException
        // is thrown. GB text is returned without parsing, so "5GB" gives "5" while "5120MB" gives
        // "5.0".
        if (flow.endsWith("KB")) {
            // The units convert relative to GB from "GB" down: KB is divided by 1024 twice and MB
            // divided by 1024, e.g. "2048MB" gives "2.0". Any other suffix returns "".
            double v = Double.parseDouble(flow.split("K")[0]) / 1024 / 1024;
            result = String.valueOf(v);
        } else if (flow.endsWith("GB")) {
            result = flow.split("G")[0];
        } else if (flow.endsWith("MB")) {
            double v = Double.parseDouble(flow.split("M")[0]) / 1024;
            result = String.valueOf(v);
        }
        return result;
    }

    /**
     * Picks the Chinese name when the system language is Chinese and the English name otherwise,
     * with no fallback if the chosen one is empty.
     */
    public static String getCurrentLanguageName(String nameZH, String nameEN) {
        return SystemUtils.isChinese() ? nameZH : nameEN;
    }

    public static String getFlowValueUnit(String flowUnit) {
        if (DataUtil.isEmpty(flowUnit)) {
            return "";
        } else {
            // Only "1" maps to GB. Any other non-empty code, including unknown ones, shows MB.
            if (flowUnit.equals("1")) {
                return "GB";
            } else {
                return "MB";
            }
        }
    }

    /**
     * For example, ("5","1") gives "5 GB", ("5","") gives "5", and ("","1") gives "".
     */
    public static String getFlowValueWithUnit(String flowValue, String flowUnit) {
        if (DataUtil.isEmpty(flowValue)) {
            return "";
        }
        if (DataUtil.isEmpty(flowUnit)) {
            return flowValue;
        } else {
            return flowValue + " " + getFlowValueUnit(flowUnit);
        }
    }

    /**
     * Unit codes are 1 for day, 2 for month and 3 for year. The Chinese words have no plural, and
     * any unknown code falls through to "".
     */
    public static String getValidityDateUnit(String validity, String validityUnit) {
        if (DataUtil.isEmpty(validity) || DataUtil.isEmpty(validityUnit)) {
            return "";
        } else {
            if (SystemUtils.isChinese()) {
                switch (validityUnit) {
                    case "1":
                        return "天";
                    case "2":
                        return "个月";
                    case "3":
                        return "年";
                }
            } else {
                switch (validityUnit) {
                    case "1":
                        // The English branch parses validity as an int to choose singular or
                        // plural, so ("3","2") gives "months" and ("1","2") gives "month".
                        // Non-numeric validity throws NumberFormatException here.
                        return Integer.parseInt(validity) > 1 ? "days" : "day";
                    case "2":
                        return Integer.parseInt(validity) > 1 ? "months" : "month";
                    case "3":
                        return Integer.parseInt(validity) > 1 ? "years" : "year";
                }
            }

        }
        return "";
    }

    public static String getValidityDateWithUnit(String validity, String validityUnit) {
        // Empty validity shows the "无" placeholder.
        if (TextUtils.isEmpty(validity) || validity == null) {
            return "无";
        }
        // A missing unit code defaults to days, so "30" becomes "30 天", or "30 day" in English.
        // The English word stays singular on this path.
        if (DataUtil.isEmpty(validityUnit)) {
            return validity + " " + (SystemUtils.isChinese() ? "天" : "day");
        } else {
            return validity + " " + getValidityDateUnit(validity, validityUnit);
        }
    }

    /**
     * Unlike getFlowValueUnit, only "1" (GB) and "2" (MB) are recognised, and any other code gives
     * "".
     */
    public static String getMonthlyLimitUnit(String monthlyLimitUnit) {
        if (DataUtil.isEmpty(monthlyLimitUnit)) {
            return "";
        } else {
            switch (monthlyLimitUnit) {
                case "1":
                    return "GB";
                case "2":
                    return "MB";
            }
        }
        return "";
    }

    public static String getMoney(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        // The price is divided by 100, rounded to two places, then formatted. For example, "1999"
        // gives "19.99", "2000" gives "20.00", and "2050" gives "20.5".
        return String.valueOf(MallDataUtil.double2String(div(Double.parseDouble(price), 100, 2), 2));
    }

    /**
     * Keeps the text before the first "天", so "30天" gives "30". Text without that character is
     * returned unchanged.
     */
    public static String getOnlyDayNum(String validity) {
        if (TextUtils.isEmpty(validity)) return "";
        if (validity.contains("天")) {
            return validity.substring(0, validity.indexOf("天"));
        } else {
            return validity;
        }
    }

    public static String getCarNickname(CarListResponse.CarListBean carList) {
        if (carList == null) return "";
        // Falls back to the car type when the nickname is empty.
        return TextUtils.isEmpty(carList.getCarNick()) ? carList.getCarType() : carList.getCarNick();
    }

    /**
     * 转换 我的订单 数据为 首页商品 数据
     *
     * @param mallOrderItemResponseBean
     * @return
     */
    public static GoodsItemResponseBean convertOrderBeanToGoodsBean(MallOrderItemResponseBean mallOrderItemResponseBean) {
        GoodsItemResponseBean goodsItemResponseBean = new GoodsItemResponseBean();
        // Null input yields a blank bean, so this method never returns null.
        if (mallOrderItemResponseBean == null) {
            return goodsItemResponseBean;
        }
        goodsItemResponseBean.setChName(mallOrderItemResponseBean.getGoodsChName());
        goodsItemResponseBean.setEnName(mallOrderItemResponseBean.getGoodsEnName());
        // Converted goods always start unchecked and not government-special, whatever the order
        // held. The monthly limit is taken from the order's string that already includes its unit.
        goodsItemResponseBean.setChecked(false);
        goodsItemResponseBean.setGovermentSpecial(false);
        goodsItemResponseBean.setValidityDate(mallOrderItemResponseBean.getValidityDate());
        goodsItemResponseBean.setType(mallOrderItemResponseBean.getGoodsType());
        goodsItemResponseBean.setMonthlyLimit(mallOrderItemResponseBean.getMonthyLimitWithUnitStr());
        goodsItemResponseBean.setServiceItemEnNames(mallOrderItemResponseBean.getServiceItemEnNames());
        goodsItemResponseBean.setServiceItemChNames(mallOrderItemResponseBean.getServiceItemChNames());
        goodsItemResponseBean.setPrice(mallOrderItemResponseBean.getPrice());
        goodsItemResponseBean.setFlowValue(mallOrderItemResponseBean.getFlowValue());
        return goodsItemResponseBean;
    }

    /**
     * 转换 MallProductItemResponseBean 为 packages 的Bean
     *
     * @param mallProductItemResponseBeanList
     * @return
     */
    public static List<MallProductItemResponseBean.PackagesBean> convertProductItemList(List<MallProductItemResponseBean> mallProductItemResponseBeanList) {
        // Flattens every product's packages into one list and stamps each package with its
        // product's vin, plate, image and nickname. Products without packages add nothing, and
        // empty input gives a new empty list.
        if (DataUtil.isEmpty(mallProductItemResponseBeanList)) {
            return new ArrayList<>();
        }
        List<MallProductItemResponseBean.PackagesBean> retList = new ArrayList<>();
        for (MallProductItemResponseBean mallProductItemResponseBean : mallProductItemResponseBeanList) {
            if (DataUtil.isEmpty(mallProductItemResponseBean.getPackages())) {
                continue;
            }
            for (MallProductItemResponseBean.PackagesBean packagesBean : mallProductItemResponseBean.getPackages()) {
                packagesBean.setVin(mallProductItemResponseBean.getVin());
                packagesBean.setLicensePlateNum(mallProductItemResponseBean.getLicensePlateNum());
                packagesBean.setVehicleImageUrl(mallProductItemResponseBean.getVehicleImageUrl());
                packagesBean.setVehicleNickName(mallProductItemResponseBean.getVehicleNickName());
                retList.add(packagesBean);
            }
        }
        return retList;
    }

}
