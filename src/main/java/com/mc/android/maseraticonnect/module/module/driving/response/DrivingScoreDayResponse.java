/*
 * Holds a driving-score response as plain nested beans with no logic. The top level wraps a status
 * code and message around a DataBean. That DataBean holds a tip text, one SummaryBean of scores
 * and consumption figures, a two-level list of per-trip eco scores, and the start and end times
 * that bound the span. Every getter returns its stored field unchanged and every setter overwrites
 * it, so any field that was never set reads as null. All numeric fields are boxed, so a caller
 * that unboxes one into a primitive must null-check it first or get a NullPointerException.
 */
package com.mc.android.maseraticonnect.module.module.driving.response;

import java.util.List;

public class DrivingScoreDayResponse {
    /**
     * The payload, null until setData is called; nothing here ties a non-null payload to any
     * particular code value, so check both.
     */
    private DataBean data;
    /**
     * Boxed, so a missing status reads as null rather than 0; compare with equals or null-check
     * before unboxing.
     */
    private Integer code;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Payload of the response; the summary and the trip list are set independently, so either may
     * be null while the other is present.
     */
    public static class DataBean {
        private String tips;
        private SummaryBean summary;
        /**
         * Two levels of lists: the outer list holds groups and each inner list holds trip entries.
         * Nothing here fixes the group count, their order, or that an inner list is non-empty, so
         * callers must null-check and bound-check both levels. For example,
         * getEcoTripScoreList().get(0).get(0).getEcoScore() needs the outer list, its first group,
         * that group's first entry and the entry's score all to be present.
         */
        private List<List<EcoTripScoreListBean>> ecoTripScoreList;
        /**
         * Boxed bounds of the span the data covers; no unit is fixed here, and either bound may be
         * null when unset.
         */
        private Long startTime;
        private Long endTime;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public SummaryBean getSummary() {
            return summary;
        }

        public void setSummary(SummaryBean summary) {
            this.summary = summary;
        }

        public List<List<EcoTripScoreListBean>> getEcoTripScoreList() {
            return ecoTripScoreList;
        }

        public void setEcoTripScoreList(List<List<EcoTripScoreListBean>> ecoTripScoreList) {
            this.ecoTripScoreList = ecoTripScoreList;
        }

        public Long getStartTime() {
            return startTime;
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        public Long getEndTime() {
            return endTime;
        }

        public void setEndTime(Long endTime) {
            this.endTime = endTime;
        }

        /**
         * Scores and consumption figures for the span. Its fields overlap
         * LastTripResponse.DataBean but several types differ: quantityofCO2Saved,
         * percentDrivenElectricOnly, averageSpeed and fuelConsumptionRate are Integer here and
         * Double there, and gearMode is Object here but String there. Values therefore cannot be
         * copied between the two classes without conversion.
         */
        public static class SummaryBean {
            /**
             * A bare number; read it together with speedUnits, since no unit is fixed in this
             * class.
             */
            private Integer averageSpeed;
            private String speedUnits;
            private Integer ecoScore;
            private Integer accelerationScore;
            private Integer decelerationScore;
            private Integer speedScore;
            private Integer shiftingScore;
            /**
             * Integer, so only whole values fit. A fractional consumption figure and its unit text
             * are carried by fuelConsumptionRateObject instead.
             */
            private Integer fuelConsumptionRate;
            private Integer elapsedTime;
            /**
             * Double, unlike the Integer fields around it, so fractions are kept; interpret it
             * with distanceUnits.
             */
            private Double distanceTravelled;
            private String distanceUnits;
            /**
             * Typed Object, so whatever value is supplied is kept as is. Callers must check its
             * runtime type before casting, because a wrong cast throws ClassCastException.
             */
            private Object consumptionUnits;
            private FuelConsumptionRateObjectBean fuelConsumptionRateObject;
            private EnergyConsumptionRateBean energyConsumptionRate;
            private Integer regenerationScore;
            private Integer percentDrivenElectricOnly;
            private Integer quantityofCO2Saved;
            /**
             * Also typed Object, so the same type check is needed before use; LastTripResponse
             * holds its gearMode as a String.
             */
            private Object gearMode;

            public Integer getEcoScore() {
                return ecoScore;
            }

            public void setEcoScore(Integer ecoScore) {
                this.ecoScore = ecoScore;
            }

            public Integer getAccelerationScore() {
                return accelerationScore;
            }

            public void setAccelerationScore(Integer accelerationScore) {
                this.accelerationScore = accelerationScore;
            }

            public Integer getDecelerationScore() {
                return decelerationScore;
            }

            public void setDecelerationScore(Integer decelerationScore) {
                this.decelerationScore = decelerationScore;
            }

            public Integer getSpeedScore() {
                return speedScore;
            }

            public void setSpeedScore(Integer speedScore) {
                this.speedScore = speedScore;
            }

            public Integer getShiftingScore() {
                return shiftingScore;
            }

            public void setShiftingScore(Integer shiftingScore) {
                this.shiftingScore = shiftingScore;
            }

            public Integer getFuelConsumptionRate() {
                return fuelConsumptionRate;
            }

            public void setFuelConsumptionRate(Integer fuelConsumptionRate) {
                this.fuelConsumptionRate = fuelConsumptionRate;
            }

            public FuelConsumptionRateObjectBean getFuelConsumptionRateObject() {
                return fuelConsumptionRateObject;
            }

            public void setFuelConsumptionRateObject(FuelConsumptionRateObjectBean fuelConsumptionRateObject) {
                this.fuelConsumptionRateObject = fuelConsumptionRateObject;
            }

            public Integer getAverageSpeed() {
                return averageSpeed;
            }

            public void setAverageSpeed(Integer averageSpeed) {
                this.averageSpeed = averageSpeed;
            }

            public String getSpeedUnits() {
                return speedUnits;
            }

            public void setSpeedUnits(String speedUnits) {
                this.speedUnits = speedUnits;
            }

            public Integer getElapsedTime() {
                return elapsedTime;
            }

            public void setElapsedTime(Integer elapsedTime) {
                this.elapsedTime = elapsedTime;
            }

            public Double getDistanceTravelled() {
                return distanceTravelled;
            }

            public void setDistanceTravelled(Double distanceTravelled) {
                this.distanceTravelled = distanceTravelled;
            }

            public String getDistanceUnits() {
                return distanceUnits;
            }

            public void setDistanceUnits(String distanceUnits) {
                this.distanceUnits = distanceUnits;
            }

            public Integer getRegenerationScore() {
                return regenerationScore;
            }

            public void setRegenerationScore(Integer regenerationScore) {
                this.regenerationScore = regenerationScore;
            }

            public EnergyConsumptionRateBean getEnergyConsumptionRate() {
                return energyConsumptionRate;
            }

            public void setEnergyConsumptionRate(EnergyConsumptionRateBean energyConsumptionRate) {
                this.energyConsumptionRate = energyConsumptionRate;
            }

            public Object getConsumptionUnits() {
                return consumptionUnits;
            }

            public void setConsumptionUnits(Object consumptionUnits) {
                this.consumptionUnits = consumptionUnits;
            }

            public Object getGearMode() {
                return gearMode;
            }

            public void setGearMode(Object gearMode) {
                this.gearMode = gearMode;
            }

            public Integer getPercentDrivenElectricOnly() {
                return percentDrivenElectricOnly;
            }

            public void setPercentDrivenElectricOnly(Integer percentDrivenElectricOnly) {
                this.percentDrivenElectricOnly = percentDrivenElectricOnly;
            }

            public Integer getQuantityofCO2Saved() {
                return quantityofCO2Saved;
            }

            public void setQuantityofCO2Saved(Integer quantityofCO2Saved) {
                this.quantityofCO2Saved = quantityofCO2Saved;
            }

            /**
             * Pairs a fractional fuel consumption value with its unit text. A null value from
             * getFuelConsumption means unset, not zero.
             */
            public static class FuelConsumptionRateObjectBean {
                private Double fuelConsumption;
                private String fuelConsumptionUnits;

                public Double getFuelConsumption() {
                    return fuelConsumption;
                }

                public void setFuelConsumption(Double fuelConsumption) {
                    this.fuelConsumption = fuelConsumption;
                }

                public String getFuelConsumptionUnits() {
                    return fuelConsumptionUnits;
                }

                public void setFuelConsumptionUnits(String fuelConsumptionUnits) {
                    this.fuelConsumptionUnits = fuelConsumptionUnits;
                }
            }

            /**
             * The energy rate is kept as a String while the battery rate is a Double, so only the
             * battery figure can be used in arithmetic directly. Parse the String with
             * Double.parseDouble first, which throws NumberFormatException on non-numeric text.
             */
            public static class EnergyConsumptionRateBean {
                private String energyConsumptionRate;
                private Double batteryConsumptionRate;

                public Double getBatteryConsumptionRate() {
                    return batteryConsumptionRate;
                }

                public void setBatteryConsumptionRate(Double batteryConsumptionRate) {
                    this.batteryConsumptionRate = batteryConsumptionRate;
                }

                public String getEnergyConsumptionRate() {
                    return energyConsumptionRate;
                }

                public void setEnergyConsumptionRate(String energyConsumptionRate) {
                    this.energyConsumptionRate = energyConsumptionRate;
                }
            }
        }

        /**
         * One trip's eco-score entry inside an inner list of ecoTripScoreList. travelDate and
         * ecoScore are boxed and may be null when absent.
         */
        public static class EcoTripScoreListBean {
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
}
