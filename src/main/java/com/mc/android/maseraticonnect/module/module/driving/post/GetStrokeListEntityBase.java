/*
 * A plain request body that the trip list screen extends and the home screen sends on its own with
 * a smaller page size.
 */
package com.mc.android.maseraticonnect.module.module.driving.post;

import java.io.Serializable;

/**
 * Body of a trip page request: whose trips (user and car) and which page.
 */
public class GetStrokeListEntityBase implements Serializable {
    private String uin;
    private String vin;
    /**
     * Paging starts at page 1 with 20 trips per page unless a caller overrides it; the home screen
     * asks for 3.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
