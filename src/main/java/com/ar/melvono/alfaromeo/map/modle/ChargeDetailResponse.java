/*
 * Describes one charging station: its address, brand, connector counts, limits, opening hours,
 * location and tariff. Tariff data is a nested ChargingStandard holding the current fee plus two
 * lists of time bands. Those band classes, Location and ChargingStandard are non-static inner
 * classes, so each instance is tied to an enclosing ChargeDetailResponse. Two numeric values are
 * stored as doubles but read back as truncated ints. Every fee getter in the band classes goes
 * through formatDouble2.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChargeDetailResponse implements Serializable {
    private String address;
    private String brandId;
    private String brandName;
    /**
     * Starts as a live instance, so getChargingStandard() returns non-null unless
     * setChargingStandard(null) is called; field initialisers can create the inner class because
     * they run with this as the enclosing instance.
     */
    private ChargingStandard chargingStandard = new ChargingStandard();
    /**
     * Stored with its fraction, but getDistance() drops it, so a value set through setDistance
     * does not survive a round trip unchanged.
     */
    private double distance;
    private double estimatedRemainingPower;
    private int freeNormalConn;
    private int freeQuickConn;
    /**
     * isFreeParking, isprivate and open24Hour are plain ints; this class gives no meaning to their
     * values and passes them through as set.
     */
    private int isFreeParking;
    private int isprivate;
    private int normalConn;
    private String openTime;
    private int open24Hour;
    private String poiid;
    private int quickConn;
    private float stationPowerLimit;
    private int stationVoltageLimit;
    private String tel;
    /**
     * The same field is reached through two accessor pairs, getIsSuperCharge/setIsSuperCharge and
     * isSuperCharge/setSuperCharge, so writing through either pair is seen by both.
     */
    private boolean isSuperCharge;
    private String title;

    /**
     * Defaults to an empty Location, so getLocation() is non-null until a setter replaces it; lat
     * and lng inside start as null.
     */
    private Location location = new Location();

    private String stationId;
    private String stationType;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setChargingStandard(ChargingStandard chargingStandard) {
        this.chargingStandard = chargingStandard;
    }

    public ChargingStandard getChargingStandard() {
        return chargingStandard;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * The cast truncates toward zero: 12.9 returns 12, and -0.7 returns 0.
     */
    public int getDistance() {
        return (int) distance;
    }

    public void setEstimatedRemainingPower(double estimatedRemainingPower) {
        this.estimatedRemainingPower = estimatedRemainingPower;
    }

    /**
     * Truncates like getDistance: a stored 35.99 returns 35.
     */
    public int getEstimatedRemainingPower() {
        return (int) estimatedRemainingPower;
    }

    public void setFreeNormalConn(int freeNormalConn) {
        this.freeNormalConn = freeNormalConn;
    }

    public int getFreeNormalConn() {
        return freeNormalConn;
    }

    public void setFreeQuickConn(int freeQuickConn) {
        this.freeQuickConn = freeQuickConn;
    }

    public int getFreeQuickConn() {
        return freeQuickConn;
    }

    public void setIsFreeParking(int isFreeParking) {
        this.isFreeParking = isFreeParking;
    }

    public int getIsFreeParking() {
        return isFreeParking;
    }

    /**
     * Writes the same field as setSuperCharge below.
     */
    public void setIsSuperCharge(boolean isSuperCharge) {
        this.isSuperCharge = isSuperCharge;
    }

    public boolean getIsSuperCharge() {
        return isSuperCharge;
    }

    public void setIsprivate(int isprivate) {
        this.isprivate = isprivate;
    }

    public int getIsprivate() {
        return isprivate;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public void setNormalConn(int normalConn) {
        this.normalConn = normalConn;
    }

    public int getNormalConn() {
        return normalConn;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }

    public String getPoiid() {
        return poiid;
    }

    public void setQuickConn(int quickConn) {
        this.quickConn = quickConn;
    }

    public int getQuickConn() {
        return quickConn;
    }

    /**
     * Reads the same field as getIsSuperCharge above.
     */
    public boolean isSuperCharge() {
        return isSuperCharge;
    }

    public void setSuperCharge(boolean isSuperCharge) {
        this.isSuperCharge = isSuperCharge;
    }

    public float getStationPowerLimit() {
        return stationPowerLimit;
    }

    public void setStationPowerLimit(float stationPowerLimit) {
        this.stationPowerLimit = stationPowerLimit;
    }

    public void setStationType(String stationType) {
        this.stationType = stationType;
    }

    public String getStationType() {
        return stationType;
    }

    public void setStationVoltageLimit(int stationVoltageLimit) {
        this.stationVoltageLimit = stationVoltageLimit;
    }

    public int getStationVoltageLimit() {
        return stationVoltageLimit;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel() {
        return tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getOpen24Hour() {
        return open24Hour;
    }

    public void setOpen24Hour(int open24Hour) {
        this.open24Hour = open24Hour;
    }

    /**
     * Coordinates are kept as decimal strings, as in the sample below, so callers must parse them
     * before doing any maths; no range check is done here.
     */
    public class Location {

        /**
         * lat : 35.0816630000
         * lng : 117.1914460000
         */

        private String lat;
        private String lng;

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLat() {
            return lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLng() {
            return lng;
        }
    }

    /**
     * Groups the tariff: one CurrentFee plus two lists of begin/end/fee bands. The bands are
     * copied as given, with no check for order, overlap or a begin that is later than its end.
     */
    public class ChargingStandard {
        /**
         * currentFee : {"begin":"00:00:00","chargeFee":0.6500000000,"end":"07:00:00","fee":1.6500000000,"serviceFee":1}
         * electricityJson : [{"begin":"09:00:00","end":"13:00:00","fee":1.3500000000},{"begin":"13:00:00","end":"16:00:00","fee":1.6300000000},{"begin":"16:00:00","end":"22:00:00","fee":1.8500000000},{"begin":"22:00:00","end":"24:00:00","fee":1.9400000000}]
         * serviceJson : [{"begin":"00:00:00","end":"07:00:00","fee":1},{"begin":"07:00:00","end":"02:00:00","fee":1},{"begin":"02:00:00","end":"24:00:00","fee":2}]
         */

        private CurrentFee currentFee = new CurrentFee();
        /**
         * Both lists start empty, so their getters return non-null unless a setter receives null;
         * the setters store the caller's list reference, so later changes to that list show up
         * here.
         */
        private List<ElectricityJson> electricityJson = new ArrayList<>();
        private List<ServiceJson> serviceJson = new ArrayList<>();

        public void setCurrentFee(CurrentFee currentFee) {
            this.currentFee = currentFee;
        }

        public CurrentFee getCurrentFee() {
            return currentFee;
        }

        public void setElectricityJson(List<ElectricityJson> electricityJson) {

            this.electricityJson = electricityJson;
        }

        public List<ElectricityJson> getElectricityJson() {
            return electricityJson;
        }

        public void setServiceJson(List<ServiceJson> serviceJson) {
            this.serviceJson = serviceJson;
        }

        public List<ServiceJson> getServiceJson() {
            return serviceJson;
        }
    }

    /**
     * One fee window with begin and end times as "HH:mm:ss" strings. Only getFee passes through
     * formatDouble2; getChargeFee and getServiceFee return the stored value directly.
     */
    public class CurrentFee {
        /**
         * begin : 00:00:00
         * chargeFee : 0.65
         * end : 07:00:00
         * fee : 1.65
         * serviceFee : 1
         */

        private String begin;
        private double chargeFee;
        private String end;
        private double fee;
        private double serviceFee;

        public void setBegin(String begin) {
            this.begin = begin;
        }

        public String getBegin() {
            return begin;
        }

        public void setChargeFee(double chargeFee) {
            this.chargeFee = chargeFee;
        }

        public double getChargeFee() {
            return chargeFee;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getEnd() {
            return end;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        /**
         * Returns the stored fee through formatDouble2, which leaves it unchanged: a stored 1.65
         * returns 1.65.
         */
        public double getFee() {
            return formatDouble2(fee);
        }

        public void setServiceFee(double serviceFee) {
            this.serviceFee = serviceFee;
        }

        public double getServiceFee() {
            return serviceFee;
        }
    }

    /**
     * One electricity price band: begin and end as time strings and a per-band fee.
     */
    public class ElectricityJson {

        private String begin;
        private String end;
        private double fee;

        public void setBegin(String begin) {
            this.begin = begin;
        }

        public String getBegin() {
            return begin;
        }


        public void setEnd(String end) {
            this.end = end;
        }

        public String getEnd() {
            return end;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        /**
         * Uses formatDouble2 like the other fee getters, so a stored 1.35 returns 1.35.
         */
        public double getFee() {
            return formatDouble2(fee);
        }

    }

    /**
     * One service price band, with the same shape and fee handling as ElectricityJson.
     */
    public class ServiceJson {

        private String begin;
        private String end;
        private double fee;

        public void setBegin(String begin) {
            this.begin = begin;
        }

        public String getBegin() {
            return begin;
        }


        public void setEnd(String end) {
            this.end = end;
        }

        public String getEnd() {
            return end;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public double getFee() {
            return formatDouble2(fee);
        }

    }

    /**
     * Returns d unchanged; for example, 1.9400000000 comes back as 1.94. The three getFee methods
     * in this file call it, so changing it changes every fee read through them but not chargeFee
     * or serviceFee.
     */
    public static double formatDouble2(double d) {
        return d;
    }
}
