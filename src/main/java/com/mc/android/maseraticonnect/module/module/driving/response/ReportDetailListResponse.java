/*
 * A response envelope for a period report, nested three deep: the outer data holds a list of
 * DataBean1 entries, each the totals of one report. All fields are read-only through getters.
 */
package com.mc.android.maseraticonnect.module.module.driving.response;

import java.util.List;

/**
 * The report of a day, week or month: totals over its trips (distance, duration in ms as text,
 * average speed, harsh events, consumption, cost by currency, number of trips) and the average
 * eco score as text.
 */
public class ReportDetailListResponse {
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
         * Readers reach the totals through this list and must allow for it being null or empty.
         */
        private List<DataBean1> data;

        public List<DataBean1> getData() {
            return data;
        }

        public static class DataBean1 {
            private double distance;
            /**
             * Text, not a number, as in the single-trip report; parse it before adding or
             * formatting.
             */
            private String duration;
            private double averageSpeed;
            private int numTriggers;
            private double fuelConsumptionRate;
            private double energyConsumptionRate;
            private int numTrips;
            /**
             * Cost sits in its own object with one field per currency, not in a plain number.
             */
            private TripsCostBean tripsCost;
            private List<EcoScoreBean> ecoScore;

            public double getDistance() {
                return distance;
            }

            public String getDuration() {
                return duration;
            }

            public double getAverageSpeed() {
                return averageSpeed;
            }

            public int getNumTriggers() {
                return numTriggers;
            }

            public double getFuelConsumptionRate() {
                return fuelConsumptionRate;
            }

            public double getEnergyConsumptionRate() {
                return energyConsumptionRate;
            }

            public int getNumTrips() {
                return numTrips;
            }

            public TripsCostBean getTripsCost() {
                return tripsCost;
            }

            public List<EcoScoreBean> getEcoScore() {
                return ecoScore;
            }

            public static class TripsCostBean {
                /**
                 * Only this one currency is mapped, as a boxed Double that is null when absent.
                 */
                private Double CNY;

                public Double getCNY() {
                    return CNY;
                }
            }

            public static class EcoScoreBean {
                /**
                 * A string inside a list, so showing it needs no parsing but any arithmetic does.
                 */
                private String averageScore;

                public String getAverageScore() {
                    return averageScore;
                }
            }
        }
    }
}
