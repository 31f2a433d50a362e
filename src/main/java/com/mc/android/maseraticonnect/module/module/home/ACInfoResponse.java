/*
 * Wraps one ClimateBean; both levels have setters as well as getters, so a caller can fill or
 * patch them by hand.
 */
package com.mc.android.maseraticonnect.module.module.home;

/**
 * The car's climate state as its device shadow last reported it.
 */
public class ACInfoResponse {
    private ClimateBean climate;

    public ClimateBean getClimate() {
        return climate;
    }

    public void setClimate(ClimateBean climate) {
        this.climate = climate;
    }

    /**
     * Target temperature ("" or "-1" when unknown) and whether the climate was last reported on
     * (1).
     */
    public static class ClimateBean {
        /**
         * Kept as text so both unknown markers fit; a reader must check for them before parsing a
         * number.
         */
        private String targetTemp;
        /**
         * An int here, while the engine's state in EngineLastStatusResponse is a string.
         */
        private int lastReportOnOffState;

        public String getTargetTemp() {
            return targetTemp;
        }

        public void setTargetTemp(String targetTemp) {
            this.targetTemp = targetTemp;
        }

        public int getLastReportOnOffState() {
            return lastReportOnOffState;
        }

        public void setLastReportOnOffState(int lastReportOnOffState) {
            this.lastReportOnOffState = lastReportOnOffState;
        }
    }
}
