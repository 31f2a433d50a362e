/*
 * Immutable holder of one drawable resource id, set at construction and read back through
 * getImgRes.
 */
package com.ar.melvono.alfaromeo.condition.view.impl;

/**
 * One cell of the battery gauge: the drawable that shows its state (charged, empty, low, fault).
 */
public class CardStateBean {

    private final int imgRes;

    public CardStateBean(int imgRes) {
        this.imgRes = imgRes;
    }

    public int getImgRes() {
        return imgRes;
    }
}
