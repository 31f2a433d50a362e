/*
 * Describes one place as read back from a reply: the top-level fields have getters and setters,
 * while the nested position and area beans have getters only. A reader goes from the place to
 * location for coordinates and to ad_info for the code, city and district; either reference stays
 * null until set.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * A place found by the search or suggestion service: its id, title, address, category, position,
 * administrative area, distance from the search point (m) and the map-data source flag isSiWei.
 */
public class PlaceSearchReqVoResponse {
    private String id;
    private String title;
    private String address;
    private String category;
    private LocationBean location;
    private AdInfoBean ad_info;
    private double _distance;
    private int isSiWei;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public AdInfoBean getAd_info() {
        return ad_info;
    }

    public void setAd_info(AdInfoBean ad_info) {
        this.ad_info = ad_info;
    }

    public double get_distance() {
        return _distance;
    }

    public void set_distance(double _distance) {
        this._distance = _distance;
    }

    public int getIsSiWei() {
        return isSiWei;
    }

    public void setIsSiWei(int isSiWei) {
        this.isSiWei = isSiWei;
    }

    /**
     * Getters only: nothing here assigns lat or lng, so both read 0 unless the object is filled by
     * reflection, for example when it is parsed from JSON.
     */
    public static class LocationBean {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    /**
     * Same pattern as LocationBean: the three strings have no setters and read null unless filled
     * by reflection.
     */
    public static class AdInfoBean {
        private String adcode;
        private String city;
        private String district;

        public String getAdcode() {
            return adcode;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }
}
