package com.ar.melvono.alfaromeo.map.modle;

/**
 * Page of the favourites list to read.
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
