/*
 * Lists the packages in body. Each BodyBean is Serializable, so a chosen package can be written
 * out whole, for instance into a Bundle, and read back on another screen. All fields are read-only
 * through getters.
 */
package com.mc.android.maseraticonnect.personal.modle.flow;

import java.io.Serializable;
import java.util.List;

/**
 * The data packages a car can buy.
 */
public class FlowResponse {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * A package: traffic per period in its unit ("M" or "G"), the service life in months
     * (serviceLifeUnit 1) or years (2), its price; type 1 is an add-on package.
     */
    public static class BodyBean implements Serializable {
        /**
         * A long here, while BuyOrderRequest takes the commodity number as a string, so it must be
         * turned into text when ordering.
         */
        private long commoNo;
        private String trafficPackageName;
        private int trafficPackageType;
        /**
         * A double, so fractional amounts such as 1.5 with unit "G" are kept.
         */
        private double traffic;
        private String unit;
        private int serviceLife;
        /**
         * Read together with serviceLife: serviceLife 12 with unit 1 means twelve months, and
         * serviceLife 1 with unit 2 means one year.
         */
        private int serviceLifeUnit;
        /**
         * A double, so a price such as 99.9 is held in binary floating point and may need rounding
         * before it is shown.
         */
        private double marketPrice;

        public long getCommoNo() {
            return commoNo;
        }

        public String getTrafficPackageName() {
            return trafficPackageName;
        }

        public int getTrafficPackageType() {
            return trafficPackageType;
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

        public int getServiceLifeUnit() {
            return serviceLifeUnit;
        }

        public double getMarketPrice() {
            return marketPrice;
        }
    }
}
