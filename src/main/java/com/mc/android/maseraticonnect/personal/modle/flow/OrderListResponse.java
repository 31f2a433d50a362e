/*
 * One page of orders plus total, which counts all orders. A list can compare the orders loaded so
 * far with total to decide whether to send another OrderListRequest page. Each OrdersBean carries
 * one order's state, payment countdown and car, with its package in TrafficInfoBean. Orders are
 * Serializable, so one can be handed on whole.
 */
package com.mc.android.maseraticonnect.personal.modle.flow;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's data-plan orders and how many there are in all.
 */
public class OrderListResponse {

    /**
     * Counts every order, not just this page; for example, a total of 23 with page size 10 needs
     * three pages.
     */
    private int total;

    private List<OrdersBean> orders;

    public int getTotal() {
        return total;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    /**
     * An order: state 0 unpaid, 1 paid, 2 cancelled; paymentTime ("yyyy-MM-dd HH:mm:ss") is the
     * time by which an unpaid order must be paid, countTime the milliseconds left until then.
     */
    public static class OrdersBean implements Serializable {
        private String orderNo;
        /**
         * A long, like FlowResponse.BodyBean.commoNo, so an order can be matched to its package by
         * number.
         */
        private long commoNo;
        private String din;
        /**
         * Has a setter, so a screen can change an order's state in place, for instance to 2 after
         * a cancel, without fetching the list again.
         */
        private int orderState;
        private String paymentTime;
        /**
         * Has a setter, so the value can be counted down in place. For example, 90000 decreased by
         * 1000 each second reaches 0 after 90 seconds, at the paymentTime deadline.
         */
        private long countTime;
        private String payUrl;
        /**
         * Text, not a number, so any arithmetic on the price needs parsing first.
         */
        private String priceTotal;
        private int count;
        private String carType;
        private String carsTypeName;
        private String carTypeImageUrl;
        private String plateNumber;
        private TrafficInfoBean trafficInfo;

        public String getOrderNo() {
            return orderNo;
        }

        public long getCommoNo() {
            return commoNo;
        }

        public String getDin() {
            return din;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public String getPaymentTime() {
            return paymentTime;
        }

        public long getCountTime() {
            return countTime;
        }

        public void setCountTime(long countTime) {
            this.countTime = countTime;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public String getPriceTotal() {
            return priceTotal;
        }

        public int getCount() {
            return count;
        }

        public String getCarType() {
            return carType;
        }

        public String getCarsTypeName() {
            return carsTypeName;
        }

        public String getCarTypeImageUrl() {
            return carTypeImageUrl;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public TrafficInfoBean getTrafficInfo() {
            return trafficInfo;
        }

        /**
         * The package bought; serviceLifeUnit "1" months, "2" years.
         */
        public static class TrafficInfoBean implements Serializable {
            private String trafficPackageName;
            /**
             * Text here, while OrderResponse.TrafficInfoBean holds traffic as a double, so values
             * from the two beans do not compare directly.
             */
            private String traffic;
            private String unit;
            private int serviceLife;
            /**
             * A string here but an int in FlowResponse.BodyBean, so compare it with "1" or "2",
             * not with 1 or 2.
             */
            private String serviceLifeUnit;

            public String getTrafficPackageName() {
                return trafficPackageName;
            }

            public String getTraffic() {
                return traffic;
            }

            public String getUnit() {
                return unit;
            }

            public int getServiceLife() {
                return serviceLife;
            }

            public String getServiceLifeUnit() {
                return serviceLifeUnit;
            }
        }
    }
}
