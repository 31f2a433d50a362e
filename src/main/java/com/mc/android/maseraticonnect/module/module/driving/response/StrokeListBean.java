/*
 * Holds a list of trip groups as plain beans. The top level carries a StrokeData list and a
 * separately set record count. Each StrokeData carries times, distance, consumption figures and
 * counts, keeps two Trips lists and a two-level string map, and each Trips entry describes one
 * trip. Getters return the stored lists and map themselves, so changes a caller makes to them show
 * up in the bean. Most scalars are primitives, so unset values read as 0 or false rather than
 * null.
 */
package com.mc.android.maseraticonnect.module.module.driving.response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrokeListBean implements Serializable {

    private List<StrokeData> data;
    /**
     * Set independently of data; nothing here computes it from data.size(), so the two can
     * disagree, and it can be null.
     */
    private Integer numRecords;

    public void setNumRecords(Integer numRecords) {
        this.numRecords = numRecords;
    }

    public Integer getNumRecords() {
        return numRecords;
    }

    public void setData(List<StrokeData> data) {
        this.data = data;
    }

    public List<StrokeData> getData() {
        return data;
    }

    /**
     * One group of trips with figures set alongside its lists; none of the numbers is computed
     * from the Trips entries here.
     */
    public static class StrokeData {


        /**
         * Kept separately from trips; nothing here keeps favoriteTrips a subset of trips or in
         * step with each entry's isFavouriteTrip flag.
         */
        private List<Trips> favoriteTrips;
        /**
         * A mutable flag stored next to the data; it is false until setOpen(true) and is not
         * derived from any other field.
         */
        private boolean isOpen;

        public List<Trips> getFavoriteTrips() {
            return favoriteTrips;
        }

        public void setFavoriteTrips(List<Trips> favoriteTrips) {
            this.favoriteTrips = favoriteTrips;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        private List<Trips> trips;

        public void setTrips(List<Trips> trips) {
            this.trips = trips;
        }

        public List<Trips> getTrips() {
            return trips;
        }

        /**
         * Date trip begins
         */
        private long startTime;

        /**
         * Primitive long, so an unset time reads as 0 and cannot be told apart from a real 0;
         * endTime and duration behave the same way.
         */
        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getStartTime() {
            return startTime;
        }

        /**
         * Date trip ends
         */
        private long endTime;

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getEndTime() {
            return endTime;
        }

        /**
         * Duration of the trip
         */
        private long duration;

        /**
         * Set on its own and not computed from endTime minus startTime here, so the three values
         * may disagree.
         */
        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getDuration() {
            return duration;
        }

        /**
         * Distance travelled by the user during the trip
         */
        private double distance;

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        private double fuelConsumptionRate;

        public void setFuelConsumptionRate(double fuelConsumptionRate) {
            this.fuelConsumptionRate = fuelConsumptionRate;
        }

        public double getFuelConsumptionRate() {
            return fuelConsumptionRate;
        }

        private double energyConsumptionRate;

        public void setEnergyConsumptionRate(double energyConsumptionRate) {
            this.energyConsumptionRate = energyConsumptionRate;
        }

        public double getEnergyConsumptionRate() {
            return energyConsumptionRate;
        }

        private double averageSpeed;

        public void setAverageSpeed(double averageSpeed) {
            this.averageSpeed = averageSpeed;
        }

        public double getAverageSpeed() {
            return averageSpeed;
        }

        /**
         * Stored as a primitive int while the setter takes an Integer, so setNumTriggers(null)
         * unboxes and throws NullPointerException. The getter boxes the stored value, so it never
         * returns null and reads 0 when unset.
         */
        private int numTriggers;

        public void setNumTriggers(Integer numTriggers) {
            this.numTriggers = numTriggers;
        }

        public Integer getNumTriggers() {
            return numTriggers;
        }

        /**
         * Same int-storage pattern as numTriggers: a null argument throws on unboxing, and the
         * getter never returns null.
         */
        private int numTrips;

        public void setNumTrips(Integer numTrips) {
            this.numTrips = numTrips;
        }

        public Integer getNumTrips() {
            return numTrips;
        }

        /**
         * Totals are set directly and not summed from the trips lists, so they may disagree with
         * the per-trip values.
         */
        private double totalFuelConsumption;

        public void setTotalFuelConsumption(double totalFuelConsumption) {
            this.totalFuelConsumption = totalFuelConsumption;
        }

        public double getTotalFuelConsumption() {
            return totalFuelConsumption;
        }

        private double totalEnergyConsumption;

        public void setTotalEnergyConsumption(double totalEnergyConsumption) {
            this.totalEnergyConsumption = totalEnergyConsumption;
        }

        public double getTotalEnergyConsumption() {
            return totalEnergyConsumption;
        }

        /**
         * Starts as an empty HashMap, so getDetail is non-null until setDetail(null) is called.
         * The getter returns this map itself, so a caller's put changes the stored data. Lookups
         * take two string keys: get the inner map by the outer key and null-check it, because
         * getDetail().get(k) is null for a missing k, then read the inner key.
         */
        private Map<String,Map<String,String>> detail = new HashMap<>() ;

        public Map<String, Map<String, String>> getDetail() {
            return detail;
        }

        public void setDetail(Map<String, Map<String, String>> detail) {
            this.detail = detail;
        }

    }

    /**
     * One trip. All scalar fields are primitives, so booleans read false and numbers 0 when unset,
     * while tripId and mapUrl read null.
     */
    public static class Trips {

        /**
         * Start time of the trip
         */
        private long startTime;

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getStartTime() {
            return startTime;
        }

        /**
         * End time of the trip
         */
        private long endTime;

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getEndTime() {
            return endTime;
        }

        /**
         * Flag indicating if it is a favourite trip {@code true} or not {@code false}
         */
        private boolean isFavouriteTrip;

        /**
         * The accessors are named setIsFavouriteTrip and getIsFavouriteTrip rather than
         * isFavouriteTrip, so code that finds them by name must use these exact names; the
         * business flag follows the same pattern.
         */
        public void setIsFavouriteTrip(boolean isFavouriteTrip) {
            this.isFavouriteTrip = isFavouriteTrip;
        }

        public boolean getIsFavouriteTrip() {
            return isFavouriteTrip;
        }

        /**
         * Flag indicating if it is a business trip {@code true} or not {@code false}
         */
        private boolean isBusinessTrip;

        public void setIsBusinessTrip(boolean isBusinessTrip) {
            this.isBusinessTrip = isBusinessTrip;
        }

        public boolean getIsBusinessTrip() {
            return isBusinessTrip;
        }

        /**
         * An unique ID for the trip
         */
        private String tripId;

        public void setTripId(String tripId) {
            this.tripId = tripId;
        }

        public String getTripId() {
            return tripId;
        }

        /**
         * Date the trip is recorded
         */
        private long travelDate;

        public void setTravelDate(long travelDate) {
            this.travelDate = travelDate;
        }

        public long getTravelDate() {
            return travelDate;
        }

        /**
         * A float holds about seven significant digits, so 1234567.8 is stored as 1234567.75.
         * StrokeData keeps its distance as a double.
         */
        private float distance;

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        /**
         * A float with the same precision limit as distance; no currency or unit is stored with
         * it.
         */
        private float cost;

        public float getCost() {
            return cost;
        }

        public void setCost(float cost) {
            this.cost = cost;
        }

        /**
         * Stored as given, with no format check; it is null when unset.
         */
        private String mapUrl;

        public void setMapUrl(String mapUrl) {
            this.mapUrl = mapUrl;
        }

        public String getMapUrl() {
            return mapUrl;
        }

    }

}
