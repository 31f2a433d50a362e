package com.ar.melvono.alfaromeo.map.modle;

import java.util.List;

/**
 * One page of favourite addresses.
 */
public class CollectResponse {
    private List<AddressListBean> addressList;

    public List<AddressListBean> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressListBean> addressList) {
        this.addressList = addressList;
    }

    /**
     * A favourite address.
     */
    public static class AddressListBean {
        private String favoriteAddressId;
        private String name;
        private String address;
        private String latitude;
        private String longitude;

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
    }
}
