/*
 * Deserialized trip detail: the top level holds the two addresses and one Trips object, and every
 * nested class is read-only. Coordinates arrive as latitude and longitude strings, so a map reader
 * must parse each one. The event lists share one shape, and the alert lists reuse HardCornering
 * for it. EvMode groups Locations points into stretches.
 */
package com.mc.android.maseraticonnect.module.module.driving.response;

import java.util.List;

/**
 * One trip in detail: its addresses and, in trips, the route (start, end and the points between,
 * as text coordinates), the totals, the harsh events and alerts with where and when they
 * happened (distance in km from the start), the electric-only stretches, the eco score and the
 * time spent in each driving style. Times are milliseconds.
 */
public class TripData {
    private String startAddress;
    private String endAddress;
    /**
     * Named as a plural, but it is a single object holding the whole trip, null if the server
     * sends no trip.
     */
    private Trips trips;

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public Trips getTrips() {
        return trips;
    }

    public static class Trips {
        /**
         * The times are longs, and duration is a long here, unlike the string durations of the
         * report responses.
         */
        private long travelDate;
        private long startTime;
        private long endTime;
        private long duration;
        /**
         * In km, the same unit as each event's distance from the start, so the two can be compared
         * directly.
         */
        private double distance;
        private double averageSpeed;
        private double topSpeed;
        private double dayDrive;
        private double nightDrive;
        private long idleTime;
        private double evModePercentage;
        private double energyEfficiency;
        /**
         * Primitive fields cannot be null, so a reader cannot tell a missing consumption or cost
         * figure from a real 0.
         */
        private double fuelEfficiency;
        private double totalFuelConsumption;
        private double totalEnergyConsumption;
        private double cost;
        /**
         * The counts sit apart from the event lists; nothing here keeps numHardBraking equal to
         * the size of hardBraking, so a reader should pick one source.
         */
        private int numHardAcceleration;
        private int numHardBraking;
        private int numHardCornering;
        /**
         * The boundary alert comes as a flag, a count and a list, each read on its own.
         */
        private boolean boundaryOn;
        private int numBoundary;
        /**
         * Read through getIsFavouriteTrip, a getter that keeps the field's own prefix.
         */
        private boolean isFavouriteTrip;
        /**
         * Start and end reuse FullLocation, the same string pair as the route points.
         */
        private FullLocation startLocation;
        private FullLocation endLocation;
        /**
         * The route points between start and end as string pairs; a map must parse each pair and
         * guard against nulls.
         */
        private List<FullLocation> fullLocation;
        private List<HardAcceleration> hardAcceleration;
        private List<HardBraking> hardBraking;
        private List<HardCornering> hardCornering;
        /**
         * The four alert lists are typed as HardCornering because they share its latitude,
         * longitude, distance and timestamp fields, so a reader of an alert list gets
         * HardCornering objects.
         */
        private List<HardCornering> boundary;
        private List<HardCornering> valetViolation;
        private List<HardCornering> speedViolation;
        private List<HardCornering> curfewViolation;
        /**
         * Each EvMode is one stretch with its own list of Locations points, so a reader walks two
         * levels to reach the points.
         */
        private List<EvMode> evMode;
        /**
         * A list even for one trip's score; a reader takes an element and must allow for null or
         * empty.
         */
        private List<EcoData> ecoData;
        /**
         * Each entry pairs a free-text style name with its time; nothing here lists the possible
         * styles.
         */
        private List<DriveStyles> driveStyles;

        public long getTravelDate() {
            return travelDate;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getDuration() {
            return duration;
        }

        public double getDistance() {
            return distance;
        }

        public double getAverageSpeed() {
            return averageSpeed;
        }

        public double getTopSpeed() {
            return topSpeed;
        }

        public double getDayDrive() {
            return dayDrive;
        }

        public double getNightDrive() {
            return nightDrive;
        }

        public long getIdleTime() {
            return idleTime;
        }

        public double getEvModePercentage() {
            return evModePercentage;
        }

        public double getEnergyEfficiency() {
            return energyEfficiency;
        }

        public double getFuelEfficiency() {
            return fuelEfficiency;
        }

        public double getTotalFuelConsumption() {
            return totalFuelConsumption;
        }

        public double getTotalEnergyConsumption() {
            return totalEnergyConsumption;
        }

        public double getCost() {
            return cost;
        }

        public int getNumHardAcceleration() {
            return numHardAcceleration;
        }

        public int getNumHardBraking() {
            return numHardBraking;
        }

        public int getNumHardCornering() {
            return numHardCornering;
        }

        public boolean isBoundaryOn() {
            return boundaryOn;
        }

        public int getNumBoundary() {
            return numBoundary;
        }

        public boolean getIsFavouriteTrip() {
            return isFavouriteTrip;
        }

        public FullLocation getStartLocation() {
            return startLocation;
        }

        public FullLocation getEndLocation() {
            return endLocation;
        }

        public List<FullLocation> getFullLocation() {
            return fullLocation;
        }

        public List<HardAcceleration> getHardAcceleration() {
            return hardAcceleration;
        }

        public List<HardBraking> getHardBraking() {
            return hardBraking;
        }

        public List<HardCornering> getHardCornering() {
            return hardCornering;
        }

        public List<HardCornering> getBoundary() {
            return boundary;
        }

        public List<HardCornering> getValetViolation() {
            return valetViolation;
        }

        public List<HardCornering> getSpeedViolation() {
            return speedViolation;
        }

        public List<HardCornering> getCurfewViolation() {
            return curfewViolation;
        }

        public List<EvMode> getEvMode() {
            return evMode;
        }

        public List<EcoData> getEcoData() {
            return ecoData;
        }

        public List<DriveStyles> getDriveStyles() {
            return driveStyles;
        }
    }

    public static class FullLocation {
        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    /**
     * Same two string fields as FullLocation, but a separate type used only by EvMode, so the two
     * cannot be swapped in code.
     */
    public static class Locations {
        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    /**
     * HardAcceleration, HardBraking and HardCornering have identical fields yet are distinct
     * classes, so code handling all event kinds needs one path per type or must copy them to a
     * common form.
     */
    public static class HardAcceleration {
        private String latitude;
        private String longitude;
        private double distance;
        private long timestamp;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public double getDistance() {
            return distance;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    public static class HardBraking {
        private String latitude;
        private String longitude;
        private double distance;
        private long timestamp;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public double getDistance() {
            return distance;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    public static class HardCornering {
        private String latitude;
        private String longitude;
        private double distance;
        private long timestamp;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public double getDistance() {
            return distance;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    public static class EvMode {
        private List<Locations> locations;

        public List<Locations> getLocations() {
            return locations;
        }
    }

    public static class EcoData {
        private int ecoScore;

        public int getEcoScore() {
            return ecoScore;
        }
    }

    public static class DriveStyles {
        private String style;
        private long duration;

        public String getStyle() {
            return style;
        }

        public long getDuration() {
            return duration;
        }
    }
}
