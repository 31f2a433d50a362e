/*
 * Carries the result of a dealer lookup: a flag for whether the current city has a dealer, and a
 * list of dealers. Each dealer has a region, codes, coordinates, contact details and two separate
 * distance values. Every member is a plain getter or setter. Nothing here computes a distance or
 * checks the flag against the list.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.util.List;

/**
 * 服务地图的Response
 */
public class ServiceMapResponse {


    /**
     * Defaults to false until set, so an unset response reads as "no dealer in this city".
     */
    private boolean currentCityHasdealer;
    /**
     * Stays null until setDealerInfos is called, and the getter returns the stored reference
     * unchanged.
     */
    private List<DealerInfosBean> dealerInfos;

    public boolean isCurrentCityHasdealer() {
        return currentCityHasdealer;
    }

    public void setCurrentCityHasdealer(boolean currentCityHasdealer) {
        this.currentCityHasdealer = currentCityHasdealer;
    }

    public List<DealerInfosBean> getDealerInfos() {
        return dealerInfos;
    }

    public void setDealerInfos(List<DealerInfosBean> dealerInfos) {
        this.dealerInfos = dealerInfos;
    }

    /**
     * One dealer entry, read by the service map and passed whole to dealer submission elsewhere in
     * the map presenters.
     */
    public static class DealerInfosBean {

        /**
         * distance and straightLineDistance are independent doubles, and nothing here derives one
         * from the other or states their units.
         */
        private double distance;
        private String resellerProvince;
        private String resellerCity;
        private String resellerName;
        private String resellerCode;
        /**
         * Province and city codes are held as strings, so leading zeros or letters survive as
         * given.
         */
        private String resellerProCode;
        private String resellerCityCode;
        /**
         * resellerLongitude and resellerDimension are doubles defaulting to 0.0, so an unset pair
         * reads as the point 0,0 rather than as missing.
         */
        private double resellerLongitude;
        private double resellerDimension;
        private String resellerPhone;
        /**
         * The field and its accessors keep the spelling resellerAdress, so renaming it breaks
         * every caller of getResellerAdress.
         */
        private String resellerAdress;
        private double straightLineDistance;
        private String uin;

        public String getUin() {
            return uin;
        }

        public void setUin(String uin) {
            this.uin = uin;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getResellerProvince() {
            return resellerProvince;
        }

        public void setResellerProvince(String resellerProvince) {
            this.resellerProvince = resellerProvince;
        }

        public String getResellerCity() {
            return resellerCity;
        }

        public void setResellerCity(String resellerCity) {
            this.resellerCity = resellerCity;
        }

        public String getResellerName() {
            return resellerName;
        }

        public void setResellerName(String resellerName) {
            this.resellerName = resellerName;
        }

        public String getResellerCode() {
            return resellerCode;
        }

        public void setResellerCode(String resellerCode) {
            this.resellerCode = resellerCode;
        }

        public String getResellerProCode() {
            return resellerProCode;
        }

        public void setResellerProCode(String resellerProCode) {
            this.resellerProCode = resellerProCode;
        }

        public String getResellerCityCode() {
            return resellerCityCode;
        }

        public void setResellerCityCode(String resellerCityCode) {
            this.resellerCityCode = resellerCityCode;
        }

        public double getResellerLongitude() {
            return resellerLongitude;
        }

        public void setResellerLongitude(double resellerLongitude) {
            this.resellerLongitude = resellerLongitude;
        }

        public double getResellerDimension() {
            return resellerDimension;
        }

        public void setResellerDimension(double resellerDimension) {
            this.resellerDimension = resellerDimension;
        }

        public String getResellerPhone() {
            return resellerPhone;
        }

        public void setResellerPhone(String resellerPhone) {
            this.resellerPhone = resellerPhone;
        }

        public String getResellerAdress() {
            return resellerAdress;
        }

        public void setResellerAdress(String resellerAdress) {
            this.resellerAdress = resellerAdress;
        }

        public double getStraightLineDistance() {
            return straightLineDistance;
        }

        public void setStraightLineDistance(double straightLineDistance) {
            this.straightLineDistance = straightLineDistance;
        }
    }
}
