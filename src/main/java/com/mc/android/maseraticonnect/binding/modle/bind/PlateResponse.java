/*
 * Describes one province with its code and name, a plate name and a list of plate number strings;
 * the string getters return "" for null or empty values.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PlateResponse {

    private String provinceCode;
    private String provinceName;
    private String plateName;
    private List<String> plateNumber;

    public String getProvinceCode() {
        return TextUtils.isEmpty(provinceCode) ? "" : provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return TextUtils.isEmpty(provinceName) ? "" : provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getPlateName() {
        return TextUtils.isEmpty(plateName) ? "" : plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    /**
     * Gives a new empty list on each call while plateNumber is null, so additions to it are not
     * kept; a list that has been set is returned as is and shared with this object.
     */
    public List<String> getPlateNumber() {
        if(plateNumber==null){
            return new ArrayList<>();
        }
        return plateNumber;
    }

    public void setPlateNumber(List<String> plateNumber) {
        this.plateNumber = plateNumber;
    }
}
