/*
 * One page of saved addresses from CollectService.getCollectList. It is read-only, with no
 * setters.
 */
package com.mc.android.maseraticonnect.behavior.modle;

import java.util.List;

/**
 * One page of the saved (favourite) addresses and how many there are in all.
 */
public class CollectResponse {
    /**
     * A count across all pages, so it can exceed the number of rows in addressList. That list
     * holds at most the page size CollectRepository asks for, 10.
     */
    private int total;
    private List<AddressListBean> addressList;

    public int getTotal() {
        return total;
    }

    public List<AddressListBean> getAddressList() {
        return addressList;
    }

    public static class AddressListBean {
        /**
         * The id a saved address is known by, as returned by FavoriteAddressResponse when the
         * address is added.
         */
        private String favoriteAddressId;
        private String name;
        private String address;
        /**
         * Latitude and longitude stay text here, unlike the double coordinates of
         * BehaviorBoundaryEntity.CenterBean.
         */
        private String latitude;
        private String longitude;

        public String getFavoriteAddressId() {
            return favoriteAddressId;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
