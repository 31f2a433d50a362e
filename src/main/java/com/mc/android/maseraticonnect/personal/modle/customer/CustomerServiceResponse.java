/*
 * Wraps the list of service lines. Each nested bean holds the texts, the phone number and the type
 * that one line shows, and exposes them through getters only.
 */
package com.mc.android.maseraticonnect.personal.modle.customer;

import java.util.List;

/**
 * The customer-service centre: one entry per service line.
 */
public class CustomerServiceResponse {

    /**
     * Null when nothing has set it, and the getter returns the field as it is, so check for null
     * before iterating.
     */
    private List<CustomerServiceBean> customerService;

    public List<CustomerServiceBean> getCustomerService() {
        return customerService;
    }

    /**
     * A service line; type "1" and "4" show a hint on the detail page, type "3" has no detail.
     */
    public static class CustomerServiceBean {
        private String title;
        private String subTitle;
        private String desc;
        /**
         * Held as text, so leading zeros and a plus sign are kept exactly.
         */
        private String phoneNumber;
        private String buttonText;
        /**
         * A string, so type checks compare text such as "3" and not ints.
         */
        private String type;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getDesc() {
            return desc;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getType() {
            return type;
        }
    }
}
