/*
 * Bean of six identity fields that implements Serializable, so the whole object can be put into an
 * Intent or Bundle and passed between screens.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

import java.io.Serializable;

/**
 * The owner's identity as read from the documents and corrected by the owner, submitted for
 * real-name authentication.
 */
public class SubmitAuthPersonageInfoRequest implements Serializable {
    private String name;
    /**
     * Named id here, while PersonalInfoResponse calls the same kind of value IDNumber.
     */
    private String id;
    /**
     * A primitive int, so it reads as 0 when it was never set.
     */
    private int idType;
    private String sex;
    private String address;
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

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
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
