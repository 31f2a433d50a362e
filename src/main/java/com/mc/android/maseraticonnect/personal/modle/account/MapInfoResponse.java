/*
 * Holds six string values, each a base key paired with an "En" variant as listed in the key
 * comment. Getters and setters read and write the fields directly. Unlike the other account models
 * here, the getters apply no empty-string fallback, so a field never set comes back as null.
 */
package com.mc.android.maseraticonnect.personal.modle.account;

public class MapInfoResponse {

    /**
     * reviewNumber : string
     * reviewNumberEn : string
     * aptitude : string
     * aptitudeEn : string
     * mapSource : string
     * mapSourceEn : string
     */

    private String reviewNumber;
    private String reviewNumberEn;
    private String aptitude;
    private String aptitudeEn;
    private String mapSource;
    private String mapSourceEn;

    public String getReviewNumber() {
        // Returns the raw field; callers must handle null here, as no TextUtils check is applied.
        return reviewNumber;
    }

    public void setReviewNumber(String reviewNumber) {
        this.reviewNumber = reviewNumber;
    }

    public String getReviewNumberEn() {
        return reviewNumberEn;
    }

    public void setReviewNumberEn(String reviewNumberEn) {
        this.reviewNumberEn = reviewNumberEn;
    }

    public String getAptitude() {
        return aptitude;
    }

    public void setAptitude(String aptitude) {
        this.aptitude = aptitude;
    }

    public String getAptitudeEn() {
        return aptitudeEn;
    }

    public void setAptitudeEn(String aptitudeEn) {
        this.aptitudeEn = aptitudeEn;
    }

    public String getMapSource() {
        return mapSource;
    }

    public void setMapSource(String mapSource) {
        this.mapSource = mapSource;
    }

    public String getMapSourceEn() {
        return mapSourceEn;
    }

    public void setMapSourceEn(String mapSourceEn) {
        this.mapSourceEn = mapSourceEn;
    }
}
