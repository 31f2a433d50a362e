// Stand-in for the Tencent place-search SDK's SuggestionParam: keyword completion in a city.
package com.tencent.lbssearch.object.param;

public class SuggestionParam {

    private final String keyword;
    private final String region;
    private int pageIndex = 1;
    private int pageSize = 10;

    public SuggestionParam(String keyword, String region) {
        this.keyword = keyword;
        this.region = region;
    }

    public SuggestionParam pageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public SuggestionParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    /** The city name, or null for anywhere. */
    public String getRegion() {
        return region;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
