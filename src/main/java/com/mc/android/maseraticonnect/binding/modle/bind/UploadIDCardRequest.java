/*
 * Request bean for one photo of an identity document; the three-argument constructor takes url,
 * picType and idType in that order, and the empty one leaves url null and both ints 0.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * An uploaded photo of an identity document: its address, which side it shows (0 front,
 * 1 back, 2 held by its owner) and the document type.
 */
public class UploadIDCardRequest {
    private String url;
    /**
     * Only the values 0, 1 and 2 are described, and nothing here rejects other values.
     */
    private int picType;
    private int idType;

    public UploadIDCardRequest() {
    }

    public UploadIDCardRequest(String url, int picType, int idType) {
        this.url = url;
        this.picType = picType;
        this.idType = idType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }
}
