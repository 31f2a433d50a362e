/*
 * Bean pairing a province's code with its display name; both are plain strings read and written
 * through accessors, with no lookup between them.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * A province the dealer stores are grouped by.
 */
public class ProvinceResponse {
    private String provinceCode;
    private String provinceName;

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
