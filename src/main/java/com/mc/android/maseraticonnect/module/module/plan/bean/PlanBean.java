/*
 * Mirrors the server's plan document with public fields. The schedule list, the days and the
 * climate settings are created up front, so a new schedule has every day off, start and end at 0,
 * and 22 degrees. Being Serializable, the whole tree can be put into an Intent or Bundle.
 */
package com.mc.android.maseraticonnect.module.module.plan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The car's plans as the server keeps them: the charge and climate schedules in one list (each
 * entry says its scheduleType, "CHARGE" or "CLIMATE"), and the chosen charge power preference.
 * Times are HHMM numbers (e.g. 1930 for 7:30 PM).
 */
public class PlanBean implements Serializable {
    public List<ChargeSchedulesDTO> chargeSchedulesV3 = new ArrayList<>();
    /**
     * Has no default, so it stays null until it is filled from the server.
     */
    public ChargePowerPreferenceDTO chargePowerPreference;

    public static class ChargePowerPreferenceDTO implements Serializable {
        /**
         * The code of a ChargeRateBean rate.
         */
        public String preference;
    }

    public static class ChargeSchedulesDTO implements Serializable {
        public String scheduleType;
        public boolean enableScheduleType;
        public boolean repeatSchedule;
        public ScheduledDaysDTO scheduledDays = new ScheduledDaysDTO();
        /**
         * Uses the same HHMM form as endTime; for example, 730 is 7:30 AM.
         */
        public long startTime;
        /**
         * For a climate plan the time the cabin should be ready; 0 for a charge-to-full plan.
         */
        public long endTime;
        public boolean chargeToFull;
        public boolean cabinPriority;
        public boolean climateParameters;
        public ClimateSettingsDTO climateSettings = new ClimateSettingsDTO();

        /**
         * Every day defaults to false, so a new schedule falls on no day until one is switched on.
         */
        public static class ScheduledDaysDTO implements Serializable {
            public boolean sunday;
            public boolean monday;
            public boolean tuesday;
            public boolean wednesday;
            public boolean thursday;
            public boolean friday;
            public boolean saturday;
        }

        public static class ClimateSettingsDTO implements Serializable {
            /**
             * Cabin temperature; 16 marks an unused climate slot.
             */
            public double celsius = 22d;
        }
    }
}
