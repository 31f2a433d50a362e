/*
 * Holds one vehicle-condition report as plain fields with getters and setters: identity and timing
 * values, a dashboard snapshot with nested tire data, and four category beans that each carry
 * their own health string beside lamp and indicator values. Apart from accessors, the only logic
 * is TirePressureBean.getTireStatus, which reads the four tire status strings and reduces them to
 * a number from 1 to 4. Nothing validates or converts values, so object fields stay null and
 * numeric fields stay zero or false until set.
 */
package com.ar.melvono.alfaromeo.condition.mode;

import android.text.TextUtils;

/**
 * Object fields are never filled in by default, so a caller walking from this object into
 * dashboardVehicleData, then tirePressure, or into any category bean must check each level for
 * null before reading further.
 */
public class VehicleConditionResponse {

    private String engineType;
    private String vin;
    private String din;
    /**
     * Stored as a raw long; this class attaches no unit or zone to it, so any formatting or
     * comparison is left to callers.
     */
    private long reportTimeStamp;
    private DashboardVehicleDataBean dashboardVehicleData;
    /**
     * The four category fields start with a capital letter while their accessors use the usual
     * getPowerTrain style, so code outside this class depends on the accessor names, which do not
     * change if a field is renamed.
     */
    private PowerTrainBean PowerTrain;
    private OilAndFluidsBean OilAndFluids;
    private BrakesAndSuspensionBean BrakesAndSuspension;
    private SafetyBean Safety;
    /**
     * Report-level health string, kept apart from the health string in each category bean; nothing
     * in this class derives one from the others or keeps them in step.
     */
    private String health;
    private String serviceName;

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getDin() {
        return din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public long getReportTimeStamp() {
        return reportTimeStamp;
    }

    public void setReportTimeStamp(long reportTimeStamp) {
        this.reportTimeStamp = reportTimeStamp;
    }

    public DashboardVehicleDataBean getDashboardVehicleData() {
        return dashboardVehicleData;
    }

    public void setDashboardVehicleData(DashboardVehicleDataBean dashboardVehicleData) {
        this.dashboardVehicleData = dashboardVehicleData;
    }

    public PowerTrainBean getPowerTrain() {
        return PowerTrain;
    }

    public void setPowerTrain(PowerTrainBean PowerTrain) {
        this.PowerTrain = PowerTrain;
    }

    public OilAndFluidsBean getOilAndFluids() {
        return OilAndFluids;
    }

    public void setOilAndFluids(OilAndFluidsBean OilAndFluids) {
        this.OilAndFluids = OilAndFluids;
    }

    public BrakesAndSuspensionBean getBrakesAndSuspension() {
        return BrakesAndSuspension;
    }

    public void setBrakesAndSuspension(BrakesAndSuspensionBean BrakesAndSuspension) {
        this.BrakesAndSuspension = BrakesAndSuspension;
    }

    public SafetyBean getSafety() {
        return Safety;
    }

    public void setSafety(SafetyBean Safety) {
        this.Safety = Safety;
    }

    public String getHealth() {
        return health;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Dashboard snapshot whose values arrive in mixed types: ODO, fuelLevel, gasRange and
     * totalRange are strings, while oilRange, estimatedElectRange, vcFuelCapacity and
     * engineCoolantTemperature are ints and batteryLevel and avgFuelLvl are doubles, so callers
     * parse the string ones themselves.
     */
    public static class DashboardVehicleDataBean {
        private String ODO;
        private String fuelLevel;
        private String gasRange;
        private String totalRange;
        private int vcFuelCapacity;
        private int engineCoolantTemperature;
        private TirePressureBean tirePressure;
        private int estimatedElectRange;
        private double batteryLevel;
        private String chargeStatus;
        private int oilRange;
        /**
         * isMILOnRq and isBSMServiceReqOn are booleans here but strings of the same name in
         * PowerTrainBean and SafetyBean; the copies are separate fields and a setter on one never
         * changes the other.
         */
        private boolean isMILOnRq;
        private boolean isBSMServiceReqOn;
        /**
         * isChrgSystemFail, maintenanceSts and isTPMIndLmpOnRq are strings here and appear again
         * as strings in PowerTrainBean, OilAndFluidsBean and SafetyBean, each copy set on its own.
         */
        private String isChrgSystemFail;
        private boolean isBreakFluidLow;
        private String maintenanceSts;
        private String oilLifeLeft;
        private String isTPMIndLmpOnRq;
        private double avgFuelLvl;

        public String getGasRange() {
            return gasRange;
        }

        public void setGasRange(String gasRange) {
            this.gasRange = gasRange;
        }

        public String getTotalRange() {
            return totalRange;
        }

        public void setTotalRange(String totalRange) {
            this.totalRange = totalRange;
        }

        public int getEstimatedElectRange() {
            return estimatedElectRange;
        }

        public void setEstimatedElectRange(int estimatedElectRange) {
            this.estimatedElectRange = estimatedElectRange;
        }

        public double getBatteryLevel() {
            return batteryLevel;
        }

        public void setBatteryLevel(double batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        public String getChargeStatus() {
            return chargeStatus;
        }

        public void setChargeStatus(String chargeStatus) {
            this.chargeStatus = chargeStatus;
        }

        public int getOilRange() {
            return oilRange;
        }

        public void setOilRange(int oilRange) {
            this.oilRange = oilRange;
        }

        public String getODO() {
            return ODO;
        }

        public void setODO(String ODO) {
            this.ODO = ODO;
        }

        public int getVcFuelCapacity() {
            return vcFuelCapacity;
        }

        public void setVcFuelCapacity(int vcFuelCapacity) {
            this.vcFuelCapacity = vcFuelCapacity;
        }

        public double getAvgFuelLvl() {
            return avgFuelLvl;
        }

        public void setAvgFuelLvl(double avgFuelLvl) {
            this.avgFuelLvl = avgFuelLvl;
        }

        public String getFuelLevel() {
            return fuelLevel;
        }

        public void setFuelLevel(String fuelLevel) {
            this.fuelLevel = fuelLevel;
        }

        public int getEngineCoolantTemperature() {
            return engineCoolantTemperature;
        }

        public void setEngineCoolantTemperature(int engineCoolantTemperature) {
            this.engineCoolantTemperature = engineCoolantTemperature;
        }

        public String getIsChrgSystemFail() {
            return isChrgSystemFail;
        }

        public void setIsChrgSystemFail(String isChrgSystemFail) {
            this.isChrgSystemFail = isChrgSystemFail;
        }

        /**
         * Boolean accessors keep the field's own is prefix and add another, giving names such as
         * isIsMILOnRq; callers must use these doubled names exactly.
         */
        public boolean isIsMILOnRq() {
            return isMILOnRq;
        }

        public void setIsMILOnRq(boolean isMILOnRq) {
            this.isMILOnRq = isMILOnRq;
        }

        public String getMaintenanceSts() {
            return maintenanceSts;
        }

        public void setMaintenanceSts(String maintenanceSts) {
            this.maintenanceSts = maintenanceSts;
        }

        public boolean isIsBreakFluidLow() {
            return isBreakFluidLow;
        }

        public void setIsBreakFluidLow(boolean isBreakFluidLow) {
            this.isBreakFluidLow = isBreakFluidLow;
        }

        public String getIsTPMIndLmpOnRq() {
            return isTPMIndLmpOnRq;
        }

        public void setIsTPMIndLmpOnRq(String isTPMIndLmpOnRq) {
            this.isTPMIndLmpOnRq = isTPMIndLmpOnRq;
        }

        public boolean isIsBSMServiceReqOn() {
            return isBSMServiceReqOn;
        }

        public void setIsBSMServiceReqOn(boolean isBSMServiceReqOn) {
            this.isBSMServiceReqOn = isBSMServiceReqOn;
        }

        public String getOilLifeLeft() {
            return oilLifeLeft;
        }

        public void setOilLifeLeft(String oilLifeLeft) {
            this.oilLifeLeft = oilLifeLeft;
        }

        public TirePressureBean getTirePressure() {
            return tirePressure;
        }

        public void setTirePressure(TirePressureBean tirePressure) {
            this.tirePressure = tirePressure;
        }

        /**
         * Each of the four wheels fl, fr, rl and rr has a double pressure and a status string;
         * only the status strings feed getTireStatus, so pressures never change its result.
         */
        public static class TirePressureBean {

            // Folds the four tire states into one overall status code
            public int getTireStatus() {
                // Checks run top to bottom and the first match returns; TextUtils.isEmpty treats
                // null and length zero alike, so a bean whose four statuses were never set returns
                // 3 here.
                if (TextUtils.isEmpty(flTireSts) && TextUtils.isEmpty(frTireSts) && TextUtils.isEmpty(rlTireSts) && TextUtils.isEmpty(rrTireSts)) {
                    return 3;
                }
                // Reached only when at least one status is present; any missing one now gives 4,
                // so fl set to NORMAL with the other three null returns 4. Passing this check also
                // means all four are non-null before equals is called below.
                if (TextUtils.isEmpty(flTireSts) || TextUtils.isEmpty(frTireSts) || TextUtils.isEmpty(rlTireSts) || TextUtils.isEmpty(rrTireSts)) {
                    return 4;
                }
                // Matching is exact and case sensitive: all four equal to NORMAL give 2, but a
                // lower-case normal on any wheel fails here and, unless another wheel is abnormal
                // or unknown, ends at 1.
                if (flTireSts.equals("NORMAL") && frTireSts.equals("NORMAL") && rlTireSts.equals("NORMAL") && rrTireSts.equals("NORMAL")) {
                    return 2;
                }
                // Every wheel abnormal or unknown, in any mix, gives 3, the same code as four
                // empty statuses; fl=abnormal, fr=unknown, rl=unknown, rr=abnormal returns 3. Both
                // words match only in lower case.
                if ((flTireSts.equals("abnormal") || flTireSts.equals("unknown"))
                        && (frTireSts.equals("abnormal") || frTireSts.equals("unknown"))
                        && (rlTireSts.equals("abnormal") || rlTireSts.equals("unknown"))
                        && (rrTireSts.equals("abnormal") || rrTireSts.equals("unknown"))) {
                    return 3;
                }
                // Some but not all wheels abnormal or unknown gives 4, the same code as a partly
                // missing set; fl=abnormal with the other three NORMAL returns 4.
                if (flTireSts.equals("abnormal") || flTireSts.equals("unknown")
                        || frTireSts.equals("abnormal") || frTireSts.equals("unknown")
                        || rlTireSts.equals("abnormal") || rlTireSts.equals("unknown")
                        || rrTireSts.equals("abnormal") || rrTireSts.equals("unknown")) {
                    return 4;
                }
                // Reached when all four are present, not all NORMAL, and none is lower-case
                // abnormal or unknown; fl=LOW with the rest NORMAL returns 1, and so does
                // fl=ABNORMAL, since case differs from the expected words.
                return 1;
            }

            /**
             * Double pressures default to 0.0 until set, so a reading of zero cannot be told apart
             * from one never filled in.
             */
            private double flTirePressure;
            private double rlTirePressure;
            private double rrTirePressure;
            private double frTirePressure;
            private String flTireSts;
            private String rlTireSts;
            private String rrTireSts;
            private String frTireSts;

            /**
             * rl2TirePressure and rr2TirePressure are strings, unlike the double pressures above,
             * and getTireStatus does not read them.
             */
            private String rl2TirePressure;
            private String rr2TirePressure;

            public double getFlTirePressure() {
                return flTirePressure;
            }

            public void setFlTirePressure(double flTirePressure) {
                this.flTirePressure = flTirePressure;
            }

            public double getRlTirePressure() {
                return rlTirePressure;
            }

            public void setRlTirePressure(double rlTirePressure) {
                this.rlTirePressure = rlTirePressure;
            }

            public double getRrTirePressure() {
                return rrTirePressure;
            }

            public void setRrTirePressure(double rrTirePressure) {
                this.rrTirePressure = rrTirePressure;
            }

            public double getFrTirePressure() {
                return frTirePressure;
            }

            public void setFrTirePressure(double frTirePressure) {
                this.frTirePressure = frTirePressure;
            }

            public String getFlTireSts() {
                return flTireSts;
            }

            public void setFlTireSts(String flTireSts) {
                this.flTireSts = flTireSts;
            }

            public String getRlTireSts() {
                return rlTireSts;
            }

            public void setRlTireSts(String rlTireSts) {
                this.rlTireSts = rlTireSts;
            }

            public String getRrTireSts() {
                return rrTireSts;
            }

            public void setRrTireSts(String rrTireSts) {
                this.rrTireSts = rrTireSts;
            }

            public String getFrTireSts() {
                return frTireSts;
            }

            public void setFrTireSts(String frTireSts) {
                this.frTireSts = frTireSts;
            }

            public String getRl2TirePressure() {
                return rl2TirePressure;
            }

            public void setRl2TirePressure(String rl2TirePressure) {
                this.rl2TirePressure = rl2TirePressure;
            }

            public String getRr2TirePressure() {
                return rr2TirePressure;
            }

            public void setRr2TirePressure(String rr2TirePressure) {
                this.rr2TirePressure = rr2TirePressure;
            }
        }
    }

    /**
     * Every value here, health included, is a string; the bean holds no logic, and nothing in this
     * class combines the lamp and status values into its health string.
     */
    public static class PowerTrainBean {
        private String isChrgSystemFail;
        private String etcLmpIndSts;
        private String txTemp_Excess;
        private String isMILOnRq;
        private String health;

        public String getTxTemp_Excess() {
            return txTemp_Excess;
        }

        public void setTxTemp_Excess(String txTemp_Excess) {
            this.txTemp_Excess = txTemp_Excess;
        }

        public String getIsChrgSystemFail() {
            return isChrgSystemFail;
        }

        public void setIsChrgSystemFail(String isChrgSystemFail) {
            this.isChrgSystemFail = isChrgSystemFail;
        }

        public String getIsMILOnRq() {
            return isMILOnRq;
        }

        public void setIsMILOnRq(String isMILOnRq) {
            this.isMILOnRq = isMILOnRq;
        }

        public String getEtcLmpIndSts() {
            return etcLmpIndSts;
        }

        public void setEtcLmpIndSts(String etcLmpIndSts) {
            this.etcLmpIndSts = etcLmpIndSts;
        }

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }
    }

    /**
     * Oil and fluid values, including maintenanceSts and health, are kept as strings exactly as
     * received; nothing here compares them to the dashboard's maintenanceSts or oilLifeLeft.
     */
    public static class OilAndFluidsBean {
        private String isEngineOilLampOn;
        private String maintenanceSts;
        private String oilTempIndicatorRq;
        private String health;

        public String getIsEngineOilLampOn() {
            return isEngineOilLampOn;
        }

        public void setIsEngineOilLampOn(String isEngineOilLampOn) {
            this.isEngineOilLampOn = isEngineOilLampOn;
        }

        public String getMaintenanceSts() {
            return maintenanceSts;
        }

        public void setMaintenanceSts(String maintenanceSts) {
            this.maintenanceSts = maintenanceSts;
        }

        public String getOilTempIndicatorRq() {
            return oilTempIndicatorRq;
        }

        public void setOilTempIndicatorRq(String oilTempIndicatorRq) {
            this.oilTempIndicatorRq = oilTempIndicatorRq;
        }

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }
    }

    /**
     * Holds two lamp status strings and a health string; isBreakFluidLow lives only in
     * DashboardVehicleDataBean, not in this bean.
     */
    public static class BrakesAndSuspensionBean {
        private String absLampSts;
        private String brakeLampIndicatorSts;
        private String health;

        public String getAbsLampSts() {
            return absLampSts;
        }

        public void setAbsLampSts(String absLampSts) {
            this.absLampSts = absLampSts;
        }

        public String getBrakeLampIndicatorSts() {
            return brakeLampIndicatorSts;
        }

        public void setBrakeLampIndicatorSts(String brakeLampIndicatorSts) {
            this.brakeLampIndicatorSts = brakeLampIndicatorSts;
        }

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }
    }

    /**
     * Safety lamp and request values are strings here, while the dashboard keeps isBSMServiceReqOn
     * as a boolean; the two are read and set independently, so they may disagree.
     */
    public static class SafetyBean {
        private String srsIndLmpSts;
        private String isTPMIndLmpOnRq;
        private String isBSMServiceReqOn;
        private String health;

        public String getSrsIndLmpSts() {
            return srsIndLmpSts;
        }

        public void setSrsIndLmpSts(String srsIndLmpSts) {
            this.srsIndLmpSts = srsIndLmpSts;
        }

        public String getIsTPMIndLmpOnRq() {
            return isTPMIndLmpOnRq;
        }

        public void setIsTPMIndLmpOnRq(String isTPMIndLmpOnRq) {
            this.isTPMIndLmpOnRq = isTPMIndLmpOnRq;
        }

        public String getIsBSMServiceReqOn() {
            return isBSMServiceReqOn;
        }

        public void setIsBSMServiceReqOn(String isBSMServiceReqOn) {
            this.isBSMServiceReqOn = isBSMServiceReqOn;
        }

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }
    }


}
