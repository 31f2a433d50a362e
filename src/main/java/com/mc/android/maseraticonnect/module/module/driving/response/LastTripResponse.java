/*
 * Holds the response for a single trip as plain beans: a status code and message wrap one
 * DataBean. That DataBean carries the trip's id, travel date, scores, speed, distance, fuel and
 * energy consumption, profile and user identifiers, and a tip text. Apart from getEcoScore, which
 * narrows its stored Double to an Integer, every getter returns its field unchanged and every
 * setter overwrites it. The nested fuel and energy beans mirror those in
 * DrivingScoreDayResponse.DataBean.SummaryBean but are separate classes, so an instance of one
 * cannot be passed where the other is expected.
 */
package com.mc.android.maseraticonnect.module.module.driving.response;

/**
 * code and msg are boxed and nullable, and data can be null independently of them, so callers must
 * check each one.
 */
public class LastTripResponse {
    private DataBean data;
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
     * Numeric fields are boxed and read as null when unset. Fractional quantities such as
     * fuelConsumptionRate, quantityofCO2Saved, percentDrivenElectricOnly and averageSpeed are
     * Double, while the component scores such as accelerationScore are Integer.
     */
    public static class DataBean {
        private Integer regenerationScore;
        private EnergyConsumptionRateBean energyConsumptionRate;
        private String webSite;
        private String connectedProfileName;
        /**
         * Stored as Double, so a fractional score is kept exactly on input; only the getter
         * narrows it.
         */
        private Double ecoScore;
        private String tripId;
        /**
         * A String here, whereas the day summary keeps gearMode as Object.
         */
        private String gearMode;
        private Integer accelerationScore;
        private Integer decelerationScore;
        private Integer speedScore;
        private String speedUnits;
        private Integer shiftingScore;
        private FuelConsumptionRateObjectBean fuelConsumptionRateObject;
        /**
         * Double here, so fractional rates survive; the day summary's field of the same name is
         * Integer.
         */
        private Double fuelConsumptionRate;
        /**
         * Boxed Long with no unit fixed in this class; it is null when unset.
         */
        private Long travelDate;
        private Integer elapsedTime;
        private Double distanceTravelled;
        private String distanceUnits;
        private String profileToken;
        private String userId;
        private Double quantityofCO2Saved;
        private Double percentDrivenElectricOnly;
        private Double averageSpeed;
        private String tips;

        /**
         * Narrows the stored Double with intValue, which truncates toward zero, so 87.9 returns
         * 87. Because the getter returns Integer but the setter takes Double, reading the score
         * and writing it back drops the fraction (87.9 becomes 87.0). The field must be set first,
         * since calling intValue on a null field throws NullPointerException.
         */
        public Integer getEcoScore() {
            return ecoScore.intValue();
        }

        public void setEcoScore(Double ecoScore) {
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

        public Double getFuelConsumptionRate() {
            return fuelConsumptionRate;
        }

        public void setFuelConsumptionRate(Double fuelConsumptionRate) {
            this.fuelConsumptionRate = fuelConsumptionRate;
        }

        public FuelConsumptionRateObjectBean getFuelConsumptionRateObject() {
            return fuelConsumptionRateObject;
        }

        public void setFuelConsumptionRateObject(FuelConsumptionRateObjectBean fuelConsumptionRateObject) {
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
         * The rate as text plus the battery rate as a number; convert the text before doing
         * arithmetic, for example with Double.parseDouble, which rejects non-numeric text with
         * NumberFormatException.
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

        /**
         * tips is independent of the metrics above and stays null until set.
         */
        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
