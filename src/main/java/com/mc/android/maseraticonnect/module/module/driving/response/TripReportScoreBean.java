/*
 * Holds a list of per-trip eco scores, each entry pairing a trip id, a travel time as a Long and
 * an Integer score. The list is stored and returned as given, so a reply without it leaves null
 * and callers must check before iterating. Entries keep the order the list had.
 */
package com.mc.android.maseraticonnect.module.module.driving.response;

import java.util.List;

public class TripReportScoreBean {


    private List<EcoTripScoreListBean> ecoTripScoreList;

    public List<EcoTripScoreListBean> getEcoTripScoreList() {
        return ecoTripScoreList;
    }

    public void setEcoTripScoreList(List<EcoTripScoreListBean> ecoTripScoreList) {
        this.ecoTripScoreList = ecoTripScoreList;
    }

    public static class EcoTripScoreListBean {
        /**
         * tripId : ETLJJF1578993849470
         * travelDate : 1578993849470
         * ecoScore : 100
         */

        private String tripId;
        private Long travelDate;
        private Integer ecoScore;

        public String getTripId() {
            return tripId;
        }

        public void setTripId(String tripId) {
            this.tripId = tripId;
        }

        public Long getTravelDate() {
            return travelDate;
        }

        public void setTravelDate(Long travelDate) {
            this.travelDate = travelDate;
        }

        public Integer getEcoScore() {
            return ecoScore;
        }

        public void setEcoScore(Integer ecoScore) {
            this.ecoScore = ecoScore;
        }
    }
}
