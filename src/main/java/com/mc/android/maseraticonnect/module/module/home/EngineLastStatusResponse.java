/*
 * Holds the nested engine state and the answer time, both with setters; EngineStatusBean carries
 * only the on/off field.
 */
package com.mc.android.maseraticonnect.module.module.home;

/**
 * The engine state the car last reported, and when the server answered (epoch milliseconds).
 */
public class EngineLastStatusResponse {
    private EngineStatusBean engineStatus;
    /**
     * A long in epoch milliseconds, directly comparable with System.currentTimeMillis.
     */
    private long responseTime;

    public EngineStatusBean getEngineStatus() {
        return engineStatus;
    }

    public void setEngineStatus(EngineStatusBean engineStatus) {
        this.engineStatus = engineStatus;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    /**
     * "1" when the engine was last reported running.
     */
    public static class EngineStatusBean {
        /**
         * A string, unlike the climate's int state, so compare it as the text "1", not as a
         * number.
         */
        private String lastReportOnOffState;

        public String getLastReportOnOffState() {
            return lastReportOnOffState;
        }

        public void setLastReportOnOffState(String lastReportOnOffState) {
            this.lastReportOnOffState = lastReportOnOffState;
        }
    }
}
