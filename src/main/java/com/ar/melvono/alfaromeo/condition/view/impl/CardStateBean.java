package com.ar.melvono.alfaromeo.condition.view.impl;

/**
 * One card image of the car-state strip.
 */
public class CardStateBean {
    private int imgRes;

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public CardStateBean(int imgRes) {
        this.imgRes = imgRes;
    }
}
