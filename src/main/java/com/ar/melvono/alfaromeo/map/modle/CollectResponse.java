/*
 * Holds one page of saved places together with the overall count. Total can be larger than the
 * list size when more pages follow, e.g. total 25 with a page of 10. Each entry carries the id it
 * is stored under and its coordinates as text.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.util.List;

/**
 * One page of saved favourites and how many there are in all.
 */
public class CollectResponse {
    private int total;
    /**
     * Null until set, so check it before looping.
     */
    private List<AddressListBean> addressList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AddressListBean> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressListBean> addressList) {
        this.addressList = addressList;
    }

    public static class AddressListBean {
        /**
         * Only entries read back carry this id, because CollectRequest has no such field; the id
         * exists only once a place is saved.
         */
        private String favoriteAddressId;
        private String name;
        private String address;
        /**
         * Coordinates are text here, unlike the doubles in HomeCompanyResponse.AddressBean, so
         * parse them before using them as numbers.
         */
        private String latitude;
        private String longitude;
        private int type;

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

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
