/*
 * The constructor chosen decides the kind of tab: the three-argument one makes a plain command
 * tab, and the five-argument one makes a dialog tab. Being Serializable, a tab can be put into an
 * Intent or Bundle, provided its childInfo list is serializable too.
 */
package com.mc.android.maseraticonnect.module.module.home;

import java.io.Serializable;
import java.util.List;

/**
 * A remote-control tab: its label and icon, and either the command it sends (roId, when info is
 * false) or the two commands its dialog offers (childInfo, when info is true; roId 10000 opens
 * the climate dialog). vin is set on the engine tab, whose dialog then also shows the climate.
 */
public class TabBean implements Serializable {
    /**
     * text and info are public and can be changed directly, unlike the other fields.
     */
    public String text;
    public boolean info;
    private int imgId;
    private int roId;
    private String vin;
    private List<TabBean> childInfo;

    public TabBean(String text, int imgId, int roId) {
        this.text = text;
        this.imgId = imgId;
        this.roId = roId;
    }

    /**
     * The only place info becomes true; a tab built with the short constructor keeps false, a null
     * vin and a null childInfo.
     */
    public TabBean(String text, int imgId, int roId, String vin, List<TabBean> childInfo) {
        this(text, imgId, roId);
        this.info = true;
        this.vin = vin;
        this.childInfo = childInfo;
    }

    public String getText() {
        return text;
    }

    public int getImgId() {
        return imgId;
    }

    public int getRoId() {
        return roId;
    }

    public String getVin() {
        return vin;
    }

    public List<TabBean> getChildInfo() {
        return childInfo;
    }
}
