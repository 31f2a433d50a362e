/*
 * A response envelope for driving advice. DataBean and SummaryBean are Serializable, so the whole
 * advice can be passed along as one object. The summary has getters only, while the four scores
 * have setters too and are the only writable part of the response.
 */
package com.mc.android.maseraticonnect.module.module.driving.response;

import java.io.Serializable;
import java.util.List;

/**
 * Driving advice for a set of scores: one tip per kind ("SUM" for the whole trip, then
 * "ACCELERATION", "DECELERATION", "SPEED", "REGENERATION"), in Chinese and English. The app adds
 * the scores the advice was asked for before handing it to the advice screens.
 */
public class TripSuggestResponse {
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

    public static class DataBean implements Serializable {
        /**
         * One entry per kind; a reader finds a kind by scanning for its type string, since the
         * list is not keyed and nothing here enforces its order.
         */
        private List<SummaryBean> summary;
        /**
         * Plain ints default to 0, so a score the app never sets reads as 0 instead of missing.
         */
        private int accelerationScore;
        private int decelerationScore;
        private int speedScore;
        private int regenerationScore;

        public List<SummaryBean> getSummary() {
            return summary;
        }

        public int getAccelerationScore() {
            return accelerationScore;
        }

        public void setAccelerationScore(int accelerationScore) {
            this.accelerationScore = accelerationScore;
        }

        public int getDecelerationScore() {
            return decelerationScore;
        }

        public void setDecelerationScore(int decelerationScore) {
            this.decelerationScore = decelerationScore;
        }

        public int getSpeedScore() {
            return speedScore;
        }

        public void setSpeedScore(int speedScore) {
            this.speedScore = speedScore;
        }

        public int getRegenerationScore() {
            return regenerationScore;
        }

        public void setRegenerationScore(int regenerationScore) {
            this.regenerationScore = regenerationScore;
        }

        public static class SummaryBean implements Serializable {
            private String type;
            private String cn;
            /**
             * Both texts travel together; nothing here chooses between them.
             */
            private String en;

            public String getType() {
                return type;
            }

            public String getCn() {
                return cn;
            }

            public String getEn() {
                return en;
            }
        }
    }
}
