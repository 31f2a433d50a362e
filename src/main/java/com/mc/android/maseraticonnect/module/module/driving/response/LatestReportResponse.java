/*
 * A response envelope with its own code and msg beside the data, read-only through getters.
 * DataBean carries the trip totals, and the eco score sits in a list of EcoDataBean, not in a
 * single field.
 */
package com.mc.android.maseraticonnect.module.module.driving.response;

import java.util.List;

/**
 * The report of one trip: its start, distance (km), duration (ms, as text), average speed, cost,
 * number of harsh events, consumption per 100 km and its eco score.
 */
public class LatestReportResponse {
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
        private String tripId;
        private long startTime;
        private double distance;
        /**
         * Unlike the other totals, the duration is a string, so a reader must parse it before
         * doing arithmetic.
         */
        private String duration;
        private double averageSpeed;
        private double cost;
        private int numTriggers;
        /**
         * Both consumption figures come side by side; this class does not say which one applies to
         * a car.
         */
        private double fuelEfficiency;
        private double energyEfficiency;
        /**
         * A list of one-field objects; a reader takes the score from an element and must allow for
         * a null or empty list.
         */
        private List<EcoDataBean> ecoData;

        public String getTripId() {
            return tripId;
        }

        public long getStartTime() {
            return startTime;
        }

        public double getDistance() {
            return distance;
        }

        public String getDuration() {
            return duration;
        }

        public double getAverageSpeed() {
            return averageSpeed;
        }

        public double getCost() {
            return cost;
        }

        public int getNumTriggers() {
            return numTriggers;
        }

        public double getFuelEfficiency() {
            return fuelEfficiency;
        }

        public double getEnergyEfficiency() {
            return energyEfficiency;
        }

        public List<EcoDataBean> getEcoData() {
            return ecoData;
        }
    }

    public static class EcoDataBean {
        private int ecoScore;

        public int getEcoScore() {
            return ecoScore;
        }
    }
}
