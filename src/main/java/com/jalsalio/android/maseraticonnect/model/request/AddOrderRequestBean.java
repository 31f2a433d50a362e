/*
 * Request body with the fields of AddOrderPreCheckRequestBean plus the price, filled through
 * setters only. Fields never set stay null.
 */
package com.jalsalio.android.maseraticonnect.model.request;

/**
 * Body of POST addOrder: the order of one product for one car.
 */
public class AddOrderRequestBean {

    private String user;
    private String vin;
    private String type;
    private String goodId;
    private String chName;
    private String enName;
    /**
     * Kept as text and passed on as given; nothing here parses or checks it.
     */
    private String price;

    public void setUser(String user) {
        this.user = user;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
