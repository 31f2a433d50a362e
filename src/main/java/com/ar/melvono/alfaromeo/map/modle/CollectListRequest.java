/*
 * Both values start at 0 and have setters, so the page and its size must be set before the request
 * is sent.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * One page of the favourites list.
 */
public class CollectListRequest {
    private int startPage;
    private int pageSize;

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
