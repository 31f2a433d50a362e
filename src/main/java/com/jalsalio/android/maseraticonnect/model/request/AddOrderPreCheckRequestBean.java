/*
 * Request body written through setters only, with no getters. Fields are read only by whatever
 * turns the object into the body, and any field left unset stays null.
 */
package com.jalsalio.android.maseraticonnect.model.request;

/**
 * Body of POST checkOrder: can this user buy this product for this car? Sent before the order
 * is added.
 */
public class AddOrderPreCheckRequestBean {

    private String user;
    /**
     * The car the product is checked for; the same name appears in AddOrderRequestBean.
     */
    private String vin;
    private String type;
    private String goodId;
    private String chName;
    private String enName;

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
}
