/*
 * Returns the home and company addresses in one object. Both subclasses add nothing to
 * AddressBean, so the two fields differ in type only. Coordinates are doubles here, unlike the
 * text coordinates in CollectResponse, and every class is Serializable, so the whole object can be
 * written out at once.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.io.Serializable;

/**
 * The saved home and company addresses; either is null when not set.
 */
public class HomeCompanyResponse implements Serializable {
    private HomeAddressBean homeAddress;
    private CompanyAddressBean companyAddress;

    public HomeAddressBean getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(HomeAddressBean homeAddress) {
        this.homeAddress = homeAddress;
    }

    public CompanyAddressBean getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(CompanyAddressBean companyAddress) {
        this.companyAddress = companyAddress;
    }

    /**
     * A saved address with the id it is deleted by.
     */
    public static class AddressBean implements Serializable {
        private String favoriteAddressId;
        private String name;
        private String address;
        /**
         * Doubles that read 0.0 if never set. 0.0 is also a real place, so find a missing address
         * by its null field, not by its coordinates.
         */
        private double latitude;
        private double longitude;

        public String getFavoriteAddressId() {
            return favoriteAddressId;
        }

        public void setFavoriteAddressId(String favoriteAddressId) {
            this.favoriteAddressId = favoriteAddressId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * Adds no fields, so any AddressBean code works on it; it only gives homeAddress a type of its
     * own.
     */
    public static class HomeAddressBean extends AddressBean {
    }

    /**
     * Likewise adds nothing, and only types the companyAddress field.
     */
    public static class CompanyAddressBean extends AddressBean {
    }
}
