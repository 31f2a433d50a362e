/*
 * Holds a vehicle image string, a default image string and an isDefault flag, and is Serializable;
 * unlike the TextUtils-guarded models, its getters return the stored values unchanged, so either
 * image string may be null.
 */
package com.mc.android.maseraticonnect.binding.modle.car;

import java.io.Serializable;

public class CarImgResponse implements Serializable{

    private String vehicleImg;
    private String defaultImg;
    private boolean isDefault;

    public String getVehicleImg() {
        return vehicleImg;
    }

    public void setVehicleImg(String vehicleImg) {
        this.vehicleImg = vehicleImg;
    }

    public String getDefaultImg() {
        return defaultImg;
    }

    public void setDefaultImg(String defaultImg) {
        this.defaultImg = defaultImg;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
