/*
 * A response envelope for the stored trip cost prices, with getters only.
 */
package com.mc.android.maseraticonnect.module.module.driving.response;

/**
 * The prices the owner set for the trip costs: per litre of fuel and per kWh; null when not set.
 */
public class QueryReportSettingResponse {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Boxed Doubles, so an unset price stays null instead of reading as 0; a caller must check
         * for null before unboxing.
         */
        private Double costPerLiter;
        private Double costPerEnergy;

        public Double getCostPerLiter() {
            return costPerLiter;
        }

        public Double getCostPerEnergy() {
            return costPerEnergy;
        }
    }
}
