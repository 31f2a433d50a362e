/*
 * Bean of five strings read from the front of a document. It has no idType;
 * SubmitAuthPersonageInfoRequest carries that field alongside the same five fields.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * What was read from the front of an identity document.
 */
public class UploadIDCardResponse {
    private String name;
    private String id;
    private String sex;
    private String address;
    /**
     * The birth date is plain text, with no format enforced.
     */
    private String birth;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
