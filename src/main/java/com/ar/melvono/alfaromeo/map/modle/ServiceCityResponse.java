/*
 * Lets the indexable city list read and write a city's name through getFieldIndexBy and
 * setFieldIndexBy, which both use cityName, so setting the index field renames the city. cityCode
 * is a separate plain property.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.io.Serializable;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A city with dealers, indexed in the city list by its name.
 */
public class ServiceCityResponse implements Serializable, IndexableEntity {
    private String cityCode;
    private String cityName;
    /**
     * transient, so the pinyin handed in by setFieldPinyinIndexBy is not kept when the object is
     * serialized.
     */
    private transient String pinyin;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String getFieldIndexBy() {
        return cityName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.cityName = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
