/*
 * Serializable model of a vehicle's charging plan, with its charge state, battery and range
 * figures and a list of charge schedules. Nested classes describe each schedule (its climate
 * settings and active weekdays), the charge power preference and the per-level charge times. A
 * PlanBean's equality depends only on its schedule list, which in turn compares each schedule
 * field by field, so two plans with identical schedules are equal even when their status or
 * battery values differ.
 */
package com.ar.melvono.alfaromeo.condition.view.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlanBean implements Serializable {

    public String chargeStatus;
    private long batteryLevel;
    private long estTimeToCharge;//剩余充电时间
    public boolean pluggedIn;
    private String estimatedElectRange;

    //充电级别
    public ChargeLevel chargeLevel;

    /**
     * Starts as an empty list rather than null, because equals calls equals on it directly.
     */
    public List<ChargeSchedulesDTO> chargeSchedulesV3 = new ArrayList<>();
    public ChargePowerPreference chargePowerPreference;

    public long getEstTimeToCharge() {
        return estTimeToCharge;
    }

    public void setEstTimeToCharge(long estTimeToCharge) {
        this.estTimeToCharge = estTimeToCharge;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public boolean isPluggedIn() {
        return pluggedIn;
    }

    public void setPluggedIn(boolean pluggedIn) {
        this.pluggedIn = pluggedIn;
    }

    public long getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(long batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getEstimatedElectRange() {
        return estimatedElectRange;
    }

    public void setEstimatedElectRange(String estimatedElectRange) {
        this.estimatedElectRange = estimatedElectRange;
    }

    /**
     * Ignores every field except chargeSchedulesV3; list equality compares elements pairwise in
     * order, so the same schedules in a different order count as different plans.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlanBean planBean = (PlanBean) o;
        return chargeSchedulesV3.equals(planBean.chargeSchedulesV3);
    }

    /**
     * One charging schedule with start and end times, repeat flag, cabin climate settings and the
     * weekdays it applies to.
     */
    public static class ChargeSchedulesDTO implements Serializable {

        public boolean cabinPriority = false;
        public boolean chargeToFull;
        public boolean enableScheduleType;
        public long endTime;
        public boolean repeatSchedule;
        public long startTime;
        /**
         * Defaults here and on the next reference fields keep them non-null for equals, which
         * calls equals on each.
         */
        public String climateParameters = "PARAMS_NOT_SET";
        public ClimateSettingsDTO climateSettings = new ClimateSettingsDTO();
        public String scheduleType;
        public ScheduledDaysDTO scheduledDays = new ScheduledDaysDTO();

        /**
         * scheduleType has no default, so it must be set before this is compared; two schedules
         * differing only in monday, for example, compare false.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChargeSchedulesDTO that = (ChargeSchedulesDTO) o;
            return cabinPriority == that.cabinPriority &&
                    chargeToFull == that.chargeToFull &&
                    enableScheduleType == that.enableScheduleType &&
                    endTime == that.endTime &&
                    repeatSchedule == that.repeatSchedule &&
                    startTime == that.startTime &&
                    climateParameters.equals(that.climateParameters) &&
                    climateSettings.equals(that.climateSettings) &&
                    scheduleType.equals(that.scheduleType) &&
                    scheduledDays.equals(that.scheduledDays);
        }

        public static class ClimateSettingsDTO implements Serializable {

            /**
             * Starts at 22, so a freshly created schedule carries that temperature.
             */
            public double celsius = 22;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                ClimateSettingsDTO that = (ClimateSettingsDTO) o;
                // Compares the doubles exactly, so 22.0 and 22.05 are treated as different
                // settings.
                return celsius == that.celsius;
            }
        }

        public static class ScheduledDaysDTO implements Serializable {

            public boolean friday;
            public boolean monday;
            public boolean saturday;
            public boolean sunday;
            public boolean thursday;
            public boolean tuesday;
            public boolean wednesday;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                ScheduledDaysDTO that = (ScheduledDaysDTO) o;
                return friday == that.friday &&
                        monday == that.monday &&
                        saturday == that.saturday &&
                        sunday == that.sunday &&
                        thursday == that.thursday &&
                        tuesday == that.tuesday &&
                        wednesday == that.wednesday;
            }
        }
    }

    /**
     * 充电偏好
     */
    public static class ChargePowerPreference implements Serializable {

        /**
         * Empty by default so equals can call equals on it without a null check.
         */
        public String preference = "";

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChargePowerPreference that = (ChargePowerPreference) o;
            return preference.equals(that.preference);
        }
    }

    /**
     * 充电级别
     */
    public static class ChargeLevel implements Serializable{
        public String chargeLevel;
        public long EstimatedTimeToCharge_LEV1;
        public long EstimatedTimeToCharge_LEV2;
        public long EstimatedTimeToCharge_LEV3;
        public long Int_EstimatedTimeToCharge_LEV1;
        public long Int_EstimatedTimeToCharge_LEV2;
        public long Int_EstimatedTimeToCharge_LEV3;

    }
}
