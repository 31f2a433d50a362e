/*
 * Holds the parsed reply for a trip's high score: a result code, a message and the trip data. The
 * top-level data field is typed as LastTripResponse.DataBean, so getData returns that class's
 * shape. The nested DataBean, EnergyConsumptionRateBean and FuelConsumptionRateObjectBean here
 * mirror the same fields. Every member is a plain getter or setter with no checks, and every
 * number is boxed, so a value left unset or sent as null reads back as null.
 */
package com.mc.android.maseraticonnect.module.module.driving.response;

public class TripHighScoreResponse {


    /**
     * code : 100200
     * msg : success
     */

    private LastTripResponse.DataBean data;
    /**
     * Boxed, so a reply without a code leaves null. For an Integer like the sample's 100200,
     * outside the small cached range, == between two Integer objects compares references, so
     * compare with equals or intValue.
     */
    private Integer code;
    /**
     * Free text from the reply, such as success in the sample. Nothing here checks it.
     */
    private String msg;

    /**
     * Returns the LastTripResponse.DataBean set through setData, not an instance of the nested
     * DataBean below. It is null until one is set.
     */
    public LastTripResponse.DataBean getData() {
        return data;
    }

    public void setData(LastTripResponse.DataBean data) {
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
     * Flat record of one trip's scores and figures. The sample above has no userId,
     * connectedProfileName or profileToken, so those stay null for such a reply.
     */
    public static class DataBean {
        /**
         * ecoScore : 88
         * accelerationScore : 57
         * decelerationScore : 75
         * speedScore : 95
         * shiftingScore : 0
         * regenerationScore : null
         * fuelConsumptionRate : 6.898580576443606
         * energyConsumptionRate : {"batteryConsumptionRate":null,"energyConsumptionRate":"N/A"}
         * fuelConsumptionRateObject : {"fuelConsumption":6.898580576443606,"fuelConsumptionUnits":"L/100km"}
         * averageSpeed : 46.03410504033817
         * speedUnits : km/h
         * elapsedTime : 2255
         * distanceTravelled : 29.090911
         * distanceUnits : km
         * gearMode : S
         * percentDrivenElectricOnly : 10.966254091262817
         * quantityofCO2Saved : 121.93814165914059
         * webSite : null
         * tripId : ET4315788564026609
         * travelDate : 1578856402660
         * tips : OptimiseSteering
         */

        private Integer ecoScore;
        private Integer accelerationScore;
        private Integer decelerationScore;
        private Integer speedScore;
        private Integer shiftingScore;
        /**
         * Null in the sample, which is why the field is an Integer. Unboxing it into an int
         * without a null check throws NullPointerException.
         */
        private Integer regenerationScore;
        private String gearMode;
        /**
         * In the sample this equals fuelConsumptionRateObject.fuelConsumption (6.898580576443606).
         * Only the object form carries its unit, L/100km.
         */
        private Double fuelConsumptionRate;
        /**
         * Typed as LastTripResponse's nested bean, not the EnergyConsumptionRateBean declared
         * further down in this class.
         */
        private LastTripResponse.DataBean.EnergyConsumptionRateBean energyConsumptionRate;
        private LastTripResponse.DataBean.FuelConsumptionRateObjectBean fuelConsumptionRateObject;
        /**
         * Read together with speedUnits. The sample gives 46.03410504033817 in km/h, unrounded, so
         * any rounding for display is left to the caller.
         */
        private Double averageSpeed;
        private String speedUnits;
        private Integer elapsedTime;
        /**
         * Read together with distanceUnits. The sample gives 29.090911 with km.
         */
        private Double distanceTravelled;
        private String distanceUnits;
        private Double percentDrivenElectricOnly;
        private Double quantityofCO2Saved;
        private String userId;
        private String webSite;
        private String connectedProfileName;
        private String tripId;
        /**
         * A Long because values like the sample's 1578856402660 exceed Integer.MAX_VALUE
         * (2147483647) and would not fit an Integer.
         */
        private Long travelDate;
        private String profileToken;
        /**
         * A single token such as OptimiseSteering in the sample.
         */
        private String tips;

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

        public Integer getRegenerationScore() {
            return regenerationScore;
        }

        public void setRegenerationScore(Integer regenerationScore) {
            this.regenerationScore = regenerationScore;
        }

        public Double getFuelConsumptionRate() {
            return fuelConsumptionRate;
        }

        public void setFuelConsumptionRate(Double fuelConsumptionRate) {
            this.fuelConsumptionRate = fuelConsumptionRate;
        }

        public LastTripResponse.DataBean.EnergyConsumptionRateBean getEnergyConsumptionRate() {
            return energyConsumptionRate;
        }

        public void setEnergyConsumptionRate(LastTripResponse.DataBean.EnergyConsumptionRateBean energyConsumptionRate) {
            this.energyConsumptionRate = energyConsumptionRate;
        }

        public LastTripResponse.DataBean.FuelConsumptionRateObjectBean getFuelConsumptionRateObject() {
            return fuelConsumptionRateObject;
        }

        public void setFuelConsumptionRateObject(LastTripResponse.DataBean.FuelConsumptionRateObjectBean fuelConsumptionRateObject) {
            this.fuelConsumptionRateObject = fuelConsumptionRateObject;
        }

        public Double getAverageSpeed() {
            return averageSpeed;
        }

        public void setAverageSpeed(Double averageSpeed) {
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

        public String getGearMode() {
            return gearMode;
        }

        public void setGearMode(String gearMode) {
            this.gearMode = gearMode;
        }

        public Double getPercentDrivenElectricOnly() {
            return percentDrivenElectricOnly;
        }

        public void setPercentDrivenElectricOnly(Double percentDrivenElectricOnly) {
            this.percentDrivenElectricOnly = percentDrivenElectricOnly;
        }

        public Double getQuantityofCO2Saved() {
            return quantityofCO2Saved;
        }

        public void setQuantityofCO2Saved(Double quantityofCO2Saved) {
            this.quantityofCO2Saved = quantityofCO2Saved;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getWebSite() {
            return webSite;
        }

        public void setWebSite(String webSite) {
            this.webSite = webSite;
        }

        public String getConnectedProfileName() {
            return connectedProfileName;
        }

        public void setConnectedProfileName(String connectedProfileName) {
            this.connectedProfileName = connectedProfileName;
        }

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

        public String getProfileToken() {
            return profileToken;
        }

        public void setProfileToken(String profileToken) {
            this.profileToken = profileToken;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        /**
         * energyConsumptionRate is a String because the sample sends N/A there.
         * batteryConsumptionRate is a Double that the sample leaves null.
         */
        public static class EnergyConsumptionRateBean {
            private Double batteryConsumptionRate;
            private String energyConsumptionRate;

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

        /**
         * Pairs the fuel figure with its unit string, L/100km in the sample, so the number can be
         * shown with its unit.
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

    }
}
