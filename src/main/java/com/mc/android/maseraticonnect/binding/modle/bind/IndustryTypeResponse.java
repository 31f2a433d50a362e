/*
 * Holds an industry code and name plus a list of sub-industries, each a ChildBean with its own
 * code and name; the getters turn null or empty strings into "" and a null list into an empty one.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class IndustryTypeResponse {

    private String industryCode;
    private String industryName;

    private List<ChildBean> details;

    public String getIndustryCode() {
        return TextUtils.isEmpty(industryCode) ? "" : industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getIndustryName() {
        return TextUtils.isEmpty(industryName) ? "" : industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    /**
     * While details is null, each call returns a new empty list, so items added to that result are
     * lost; once set, the stored list itself is returned and edits to it change this object.
     */
    public List<ChildBean> getDetails() {
        if (details == null) {
            return new ArrayList<>();
        }
        return details;
    }

    public void setDetails(List<ChildBean> details) {
        this.details = details;
    }

    public static class ChildBean {

        private String industryCode;
        private String industryName;

        public String getIndustryCode() {
            return TextUtils.isEmpty(industryCode) ? "" : industryCode;
        }

        public void setIndustryCode(String industryCode) {
            this.industryCode = industryCode;
        }

        public String getIndustryName() {
            return TextUtils.isEmpty(industryName) ? "" : industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }
    }
}
