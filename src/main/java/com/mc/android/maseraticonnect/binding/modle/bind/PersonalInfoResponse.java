/*
 * Plain bean with nine fields and matching accessors: six hold the data read from the document and
 * three hold photo addresses, one each for the front, the back and the document held beside the
 * owner's face. No field is checked or derived from another.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * The owner's identity documents as stored for the car: the data read from them and the
 * addresses of their photos.
 */
public class PersonalInfoResponse {
    private String name;
    /**
     * The capitalised name gives the accessors getIDNumber and setIDNumber, whereas the request
     * and upload beans name the same kind of value id.
     */
    private String IDNumber;
    /**
     * A primitive int, so a type that was never set reads as 0 rather than null.
     */
    private int IDType;
    private String sex;
    private String address;
    /**
     * The birth date is kept as text, and no date format is imposed here.
     */
    private String birth;
    private String iovIDCardFrontUrl;
    private String iovIDCardBackUrl;
    private String iovIDCardWithFaceUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public int getIDType() {
        return IDType;
    }

    public void setIDType(int IDType) {
        this.IDType = IDType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getIovIDCardFrontUrl() {
        return iovIDCardFrontUrl;
    }

    public void setIovIDCardFrontUrl(String iovIDCardFrontUrl) {
        this.iovIDCardFrontUrl = iovIDCardFrontUrl;
    }

    public String getIovIDCardBackUrl() {
        return iovIDCardBackUrl;
    }

    public void setIovIDCardBackUrl(String iovIDCardBackUrl) {
        this.iovIDCardBackUrl = iovIDCardBackUrl;
    }

    public String getIovIDCardWithFaceUrl() {
        return iovIDCardWithFaceUrl;
    }

    public void setIovIDCardWithFaceUrl(String iovIDCardWithFaceUrl) {
        this.iovIDCardWithFaceUrl = iovIDCardWithFaceUrl;
    }
}
