/*
 * Full detail of one order, read-only. It is Serializable together with its nested package, so the
 * whole object can be handed on at once. Unlike OrderListResponse.OrdersBean, the state and the
 * invoice title type are strings here, so comparisons use text such as "0", "1" or "2".
 */
package com.mc.android.maseraticonnect.personal.modle.flow;

import java.io.Serializable;

/**
 * One order in full: state ("0" unpaid, "1" paid, "2" cancelled), the package, and the invoice
 * (invoiceStatus 1 once one is issued; title type "0" individual, "1" enterprise).
 */
public class OrderResponse implements Serializable {

    private String orderNo;
    private String din;
    /**
     * A string such as "1", while the list bean holds the same state as an int, so one side must
     * be converted before the two are compared.
     */
    private String orderState;
    /**
     * Kept exactly as received; nothing in this class parses it into a date.
     */
    private String createTime;
    private String priceTotal;
    private int count;
    /**
     * An int that defaults to 0 when unset, which reads the same as no invoice issued.
     */
    private int invoiceStatus;
    private String invoiceTitle;
    private String invoiceTitleType;
    private String computerNum;
    private String email;
    private TrafficInfoBean trafficInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public String getDin() {
        return din;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPriceTotal() {
        return priceTotal;
    }

    public int getCount() {
        return count;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public String getComputerNum() {
        return computerNum;
    }

    public String getEmail() {
        return email;
    }

    public TrafficInfoBean getTrafficInfo() {
        return trafficInfo;
    }

    /**
     * The package bought: traffic per period in its unit, service life in months ("1") or years
     * ("2").
     */
    public static class TrafficInfoBean implements Serializable {
        private String trafficPackageName;
        /**
         * A double here but a string in the list's TrafficInfoBean, so values taken from the two
         * beans need converting before they are compared.
         */
        private double traffic;
        private String unit;
        private int serviceLife;
        private String serviceLifeUnit;

        public String getTrafficPackageName() {
            return trafficPackageName;
        }

        public double getTraffic() {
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
