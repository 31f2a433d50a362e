/*
 * Represents one entry of a brand filter list whose identity is the pair brandId and brandName, so
 * entries can be found or de-duplicated in lists, sets or maps while count and checked change
 * freely.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * A brand among the stations along a route, how many stations it has, and whether it is the
 * picked filter. Two entries of the same brand are equal.
 */
public class RouterBrandBeanFilter {
    private String brandId;
    private String brandName;
    private boolean checked;
    /**
     * Starts at 1, so a new entry already counts the station it was made for; callers raise it
     * with setCount.
     */
    private int count = 1;

    public RouterBrandBeanFilter(String brandId, String brandName, boolean checked) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.checked = checked;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RouterBrandBeanFilter)) {
            return false;
        }
        RouterBrandBeanFilter other = (RouterBrandBeanFilter) o;
        // checked and count are left out, and Objects.equals lets either id or name be null; any
        // other type, or null, gives false.
        return java.util.Objects.equals(brandId, other.brandId) && java.util.Objects.equals(brandName, other.brandName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(brandId, brandName);
    }
}
