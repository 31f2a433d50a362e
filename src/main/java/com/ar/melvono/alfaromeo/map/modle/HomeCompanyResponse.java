package com.ar.melvono.alfaromeo.map.modle;

import java.io.Serializable;

/**
 * The user's home and company addresses.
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
     * The home address.
     */
    public static class HomeAddressBean implements Serializable {
        private String name;
        private String address;
        private double latitude;
        private double longitude;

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
     * The company address.
     */
    public static class CompanyAddressBean implements Serializable {
        private String name;
        private String address;
        private double latitude;
        private double longitude;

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
}
