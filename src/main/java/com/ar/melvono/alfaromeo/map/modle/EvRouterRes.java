/*
 * Holds a route-planning result as nested, mutable data objects. The top level keeps a list of
 * routes. Each route carries totals, polylines, steps, waypoints, pass points and a battery-range
 * summary, and each nested type holds one part of that. The classes only store what their setters
 * are given; the one computed value is the parsed remaining power on the battery summary. Boxed
 * number fields start null unless an initializer here gives them a value, so callers must
 * null-check them before unboxing.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder whose only content is the route list; it exposes the list directly, with no
 * copying or filtering.
 */
public class EvRouterRes {

    /**
     * Starts as an empty list, so getRoutes returns a non-null list until setRoutes is called with
     * null.
     */
    private List<RoutesDTO> routes = new ArrayList<>();

    public List<RoutesDTO> getRoutes() {
        return routes;
    }

    /**
     * Stores the caller's list object itself rather than a copy. Later additions or removals
     * through either reference are seen by both.
     */
    public void setRoutes(List<RoutesDTO> routes) {
        this.routes = routes;
    }

    /**
     * One candidate route. Scalar totals, optional sub-objects and several lists live side by
     * side, and any of them may be absent independently.
     */
    public static class RoutesDTO {
        /**
         * routeId : string
         */

        private String routeId;
        /**
         * distance : 0
         * duration : 0
         * durationFormat : string
         * steps : []
         */

        private Integer chargeFare;

        /**
         * distance and duration are boxed Integers that stay null when never set, so auto-unboxing
         * them into int throws NullPointerException.
         */
        private Integer distance;
        private Integer duration;
        private String durationFormat;
        /**
         * The battery-range summary for this route. It stays null until setEdrivingInfo is called,
         * so callers check it before reading remaining power or reachable points.
         */
        private EdrivingInfoDTO edrivingInfo;
        private String mode;
        private RestrictionDTO restriction;
        private TaxiFareDTO taxiFare;
        private Integer trafficLightCount;
        /**
         * Unlike the other lists in this class, this one has no initializer. getPassPointInfos
         * therefore returns null, not an empty list, until a setter runs.
         */
        private List<PassPointInfosDTO> passPointInfos;
        /**
         * A flat list of Float values starting empty. getPolyline hands out this same list, so
         * appending to the result changes the route.
         */
        private List<Float> polyline = new ArrayList<>();
        /**
         * Kept apart from polyline with its own getter and setter; filling one leaves the other
         * untouched.
         */
        private List<Float> dpPolyline = new ArrayList<>();

        /**
         * steps and tags both start empty. Their setters replace the whole list reference rather
         * than merging entries.
         */
        private List<StepsDTO> steps = new ArrayList<>();
        private List<String> tags = new ArrayList<>();

        /**
         * waypoints, on_way_pois and onWaypoints are three separate lists of the same WaypointsDTO
         * type. Each has its own accessors and none is derived from another.
         */
        private List<WaypointsDTO> waypoints = new ArrayList<>();

        /**
         * The underscored field name and its getter and setter (getOn_way_pois / setOn_way_pois)
         * form a separate accessor pair from onWaypoints below. Renaming either changes which
         * accessor callers reach.
         */
        private List<WaypointsDTO> on_way_pois = new ArrayList<>();
        private List<WaypointsDTO> onWaypoints = new ArrayList<>();

        public String getRouteId() {
            return routeId;
        }

        public void setRouteId(String routeId) {
            this.routeId = routeId;
        }

        /**
         * Returns the live list held by this route, not a copy, so callers that add to it change
         * the route itself.
         */
        public List<WaypointsDTO> getOnWaypoints() {
            return onWaypoints;
        }

        public void setOnWaypoints(List<WaypointsDTO> onWaypoints) {
            this.onWaypoints = onWaypoints;
        }

        /**
         * chargeFare is a boxed Integer and is null when never set.
         */
        public Integer getChargeFare() {
            return chargeFare;
        }

        public void setChargeFare(Integer chargeFare) {
            this.chargeFare = chargeFare;
        }

        public Integer getDistance() {
            return distance;
        }

        public void setDistance(Integer distance) {
            this.distance = distance;
        }

        public Integer getDuration() {
            return duration;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public String getDurationFormat() {
            return durationFormat;
        }

        public void setDurationFormat(String durationFormat) {
            this.durationFormat = durationFormat;
        }

        public EdrivingInfoDTO getEdrivingInfo() {
            return edrivingInfo;
        }

        public void setEdrivingInfo(EdrivingInfoDTO edrivingInfo) {
            this.edrivingInfo = edrivingInfo;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public RestrictionDTO getRestriction() {
            return restriction;
        }

        public void setRestriction(RestrictionDTO restriction) {
            this.restriction = restriction;
        }

        public TaxiFareDTO getTaxiFare() {
            return taxiFare;
        }

        public void setTaxiFare(TaxiFareDTO taxiFare) {
            this.taxiFare = taxiFare;
        }

        /**
         * trafficLightCount is boxed like the other counts here and can be null.
         */
        public Integer getTrafficLightCount() {
            return trafficLightCount;
        }

        public void setTrafficLightCount(Integer trafficLightCount) {
            this.trafficLightCount = trafficLightCount;
        }

        /**
         * Can return null, because passPointInfos has no default list.
         */
        public List<PassPointInfosDTO> getPassPointInfos() {
            return passPointInfos;
        }

        public void setPassPointInfos(List<PassPointInfosDTO> passPointInfos) {
            this.passPointInfos = passPointInfos;
        }

        public List<Float> getPolyline() {
            return polyline;
        }

        public void setPolyline(List<Float> polyline) {
            this.polyline = polyline;
        }

        public List<StepsDTO> getSteps() {
            return steps;
        }

        public void setSteps(List<StepsDTO> steps) {
            this.steps = steps;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        /**
         * Returns the live waypoints list. It is non-null until setWaypoints(null) is called.
         */
        public List<WaypointsDTO> getWaypoints() {
            return waypoints;
        }

        public void setWaypoints(List<WaypointsDTO> waypoints) {
            this.waypoints = waypoints;
        }

        public List<Float> getDpPolyline() {
            return dpPolyline;
        }

        public void setDpPolyline(List<Float> dpPolyline) {
            this.dpPolyline = dpPolyline;
        }

        /**
         * Reads on_way_pois, which is a different list from the one getOnWaypoints returns.
         */
        public List<WaypointsDTO> getOn_way_pois() {
            return on_way_pois;
        }

        public void setOn_way_pois(List<WaypointsDTO> on_way_pois) {
            this.on_way_pois = on_way_pois;
        }

        /**
         * Battery-range summary for a route. Remaining power is kept as text, with
         * getRemainPowerValue as its numeric view, and a ratio is kept as a primitive. Two
         * reachable points are held as separate small types.
         */
        public static class EdrivingInfoDTO {
            /**
             * arrivalStatus : 0
             * consumeRatio : string
             * maxArrivalPoint : {"lat":"string","lng":"string"}
             * noChargeArrivalStatus : 0
             * noChargeMaxArrivalPoint : {"lat":"string","lng":"string"}
             * noChargeMaxDistance : 0
             * noChargeMaxEta : 0
             * noChargeRemainPower : string
             * remainPower : string
             * remainPowerRatio : 0
             */

            private Integer arrivalStatus;
            /**
             * consumeRatio is text, while remainPowerRatio below is a primitive double, so the two
             * ratios need different handling by readers.
             */
            private String consumeRatio;
            /**
             * maxArrivalPoint and noChargeMaxArrivalPoint use two distinct classes with identical
             * lat/lng fields. Values of one cannot be assigned to the other without copying.
             */
            private MaxArrivalPointDTO maxArrivalPoint;
            private Integer noChargeArrivalStatus;
            private NoChargeMaxArrivalPointDTO noChargeMaxArrivalPoint;
            /**
             * noChargeMaxDistance and noChargeMaxEta are boxed and stay null when unset.
             */
            private Integer noChargeMaxDistance;
            private Integer noChargeMaxEta;
            private String noChargeRemainPower;
            /**
             * Raw remaining-power text exactly as set, with no parsing here. getRemainPowerValue
             * derives the number from this field on each call.
             */
            private String remainPower;
            /**
             * A primitive double, so it defaults to 0.0 and can never be null, unlike the boxed
             * fields beside it.
             */
            private double remainPowerRatio;

            public Integer getArrivalStatus() {
                return arrivalStatus;
            }

            public void setArrivalStatus(Integer arrivalStatus) {
                this.arrivalStatus = arrivalStatus;
            }

            public String getConsumeRatio() {
                return consumeRatio;
            }

            public void setConsumeRatio(String consumeRatio) {
                this.consumeRatio = consumeRatio;
            }

            public MaxArrivalPointDTO getMaxArrivalPoint() {
                return maxArrivalPoint;
            }

            public void setMaxArrivalPoint(MaxArrivalPointDTO maxArrivalPoint) {
                this.maxArrivalPoint = maxArrivalPoint;
            }

            public Integer getNoChargeArrivalStatus() {
                return noChargeArrivalStatus;
            }

            public void setNoChargeArrivalStatus(Integer noChargeArrivalStatus) {
                this.noChargeArrivalStatus = noChargeArrivalStatus;
            }

            public NoChargeMaxArrivalPointDTO getNoChargeMaxArrivalPoint() {
                return noChargeMaxArrivalPoint;
            }

            public void setNoChargeMaxArrivalPoint(NoChargeMaxArrivalPointDTO noChargeMaxArrivalPoint) {
                this.noChargeMaxArrivalPoint = noChargeMaxArrivalPoint;
            }

            public Integer getNoChargeMaxDistance() {
                return noChargeMaxDistance;
            }

            public void setNoChargeMaxDistance(Integer noChargeMaxDistance) {
                this.noChargeMaxDistance = noChargeMaxDistance;
            }

            public Integer getNoChargeMaxEta() {
                return noChargeMaxEta;
            }

            public void setNoChargeMaxEta(Integer noChargeMaxEta) {
                this.noChargeMaxEta = noChargeMaxEta;
            }

            public String getNoChargeRemainPower() {
                return noChargeRemainPower;
            }

            public void setNoChargeRemainPower(String noChargeRemainPower) {
                this.noChargeRemainPower = noChargeRemainPower;
            }

            public String getRemainPower() {
                return remainPower;
            }

            public void setRemainPower(String remainPower) {
                this.remainPower = remainPower;
            }

            /**
             * Turns remainPower into a Double and never returns null: "12.5" yields 12.5, while
             * null, "NaN" or "abc" all yield 0.0. It re-parses on every call and does not cache
             * the result.
             */
            public Double getRemainPowerValue() {
                // The explicit "NaN" check is needed because Double.parseDouble("NaN") succeeds
                // and returns Double.NaN. Without it, NaN would reach callers instead of 0.0.
                if (remainPower == null || "NaN".equals(remainPower)) {
                    return 0.0;
                }
                // Double.parseDouble strips surrounding whitespace, so " 12.5 " parses to 12.5.
                // Text it rejects throws NumberFormatException, which is caught below and mapped
                // to 0.0.
                try {
                    return Double.parseDouble(remainPower);
                } catch (NumberFormatException e) {
                    return 0.0;
                }
            }

            /**
             * Primitive getter, so it returns 0.0 when the ratio was never set.
             */
            public double getRemainPowerRatio() {
                return remainPowerRatio;
            }

            public void setRemainPowerRatio(double remainPowerRatio) {
                this.remainPowerRatio = remainPowerRatio;
            }

            /**
             * The reachable point as lat/lng strings. Callers must parse the values themselves
             * before using them as coordinates.
             */
            public static class MaxArrivalPointDTO {
                /**
                 * lat : string
                 * lng : string
                 */

                private String lat;
                private String lng;

                public String getLat() {
                    return lat;
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }

                public String getLng() {
                    return lng;
                }

                public void setLng(String lng) {
                    this.lng = lng;
                }
            }

            /**
             * Same shape as MaxArrivalPointDTO but a separate type, used only for
             * noChargeMaxArrivalPoint.
             */
            public static class NoChargeMaxArrivalPointDTO {
                /**
                 * lat : string
                 * lng : string
                 */

                private String lat;
                private String lng;

                public String getLat() {
                    return lat;
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }

                public String getLng() {
                    return lng;
                }

                public void setLng(String lng) {
                    this.lng = lng;
                }
            }
        }

        /**
         * Holds a single boxed status code, which is null when never set.
         */
        public static class RestrictionDTO {
            /**
             * status : 0
             */

            private Integer status;

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }
        }

        /**
         * Holds a single boxed fare, which is null when never set. It is separate from the
         * route-level chargeFare.
         */
        public static class TaxiFareDTO {
            /**
             * fare : 0
             */

            private Integer fare;

            public Integer getFare() {
                return fare;
            }

            public void setFare(Integer fare) {
                this.fare = fare;
            }
        }

        /**
         * One pass point with text fields (id, title, address, coordinates, opening time, charging
         * standard) and boxed Integer counts and limits. Every field starts null.
         */
        public static class PassPointInfosDTO {
            /**
             * poiid : string
             * title : string
             * address : string
             * lng : string
             * lat : string
             * openTime : string
             * chargingStandard : string
             * stationType : 0
             * stationPowerLimit : 0
             * stationVoltageLimit : 0
             * freeNormalConn : 0
             * freeQuickConn : 0
             * normalConn : 0
             * distance : 0
             * quickConn : 0
             * isSuperCharge : 0
             */

            private String poiid;
            private String title;
            private String address;
            /**
             * Coordinates are strings here as well, so numeric use needs parsing and a null check.
             */
            private String lng;
            private String lat;
            private String openTime;
            private String chargingStandard;
            private Integer stationType;
            private Integer stationPowerLimit;
            private Integer stationVoltageLimit;
            /**
             * The four connector counts start null here, unlike the same-named counts in
             * WaypointsDTO, which start at 0.
             */
            private Integer freeNormalConn;
            private Integer freeQuickConn;
            private Integer normalConn;
            private Integer distance;
            private Integer quickConn;
            /**
             * isSuperCharge is an Integer rather than a boolean and may be null. Callers compare
             * its value instead of testing it as a flag.
             */
            private Integer isSuperCharge;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getChargingStandard() {
                return chargingStandard;
            }

            public void setChargingStandard(String chargingStandard) {
                this.chargingStandard = chargingStandard;
            }

            public Integer getDistance() {
                return distance;
            }

            public void setDistance(Integer distance) {
                this.distance = distance;
            }

            public Integer getFreeNormalConn() {
                return freeNormalConn;
            }

            public void setFreeNormalConn(Integer freeNormalConn) {
                this.freeNormalConn = freeNormalConn;
            }

            public Integer getFreeQuickConn() {
                return freeQuickConn;
            }

            public void setFreeQuickConn(Integer freeQuickConn) {
                this.freeQuickConn = freeQuickConn;
            }

            public Integer getIsSuperCharge() {
                return isSuperCharge;
            }

            public void setIsSuperCharge(Integer isSuperCharge) {
                this.isSuperCharge = isSuperCharge;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public Integer getNormalConn() {
                return normalConn;
            }

            public void setNormalConn(Integer normalConn) {
                this.normalConn = normalConn;
            }

            public String getOpenTime() {
                return openTime;
            }

            public void setOpenTime(String openTime) {
                this.openTime = openTime;
            }

            public String getPoiid() {
                return poiid;
            }

            public void setPoiid(String poiid) {
                this.poiid = poiid;
            }

            public Integer getQuickConn() {
                return quickConn;
            }

            public void setQuickConn(Integer quickConn) {
                this.quickConn = quickConn;
            }

            public Integer getStationPowerLimit() {
                return stationPowerLimit;
            }

            public void setStationPowerLimit(Integer stationPowerLimit) {
                this.stationPowerLimit = stationPowerLimit;
            }

            public Integer getStationType() {
                return stationType;
            }

            public void setStationType(Integer stationType) {
                this.stationType = stationType;
            }

            public Integer getStationVoltageLimit() {
                return stationVoltageLimit;
            }

            public void setStationVoltageLimit(Integer stationVoltageLimit) {
                this.stationVoltageLimit = stationVoltageLimit;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One step of the route. It holds descriptive text, boxed distance and duration, connector
         * counts and a list of polyline indexes. Every field starts null.
         */
        public static class StepsDTO {
            /**
             * roadName : string
             * dir_desc : string
             * act_desc : string
             * accessorial_desc : string
             * instruction : string
             * polyline_idx : [0]
             * distance : 0
             * duration : 0
             * quick_conn : 0
             * normal_conn : 0
             * free_quick_conn : 0
             * free_normal_conn : 0
             */

            private String roadName;
            private String dirDesc;
            private String actDesc;
            private String accessorialDesc;
            private String instruction;
            /**
             * A list of Integers here, while WaypointsDTO keeps polylineIdx as a single Integer,
             * so the two are read differently.
             */
            private List<Integer> polylineIdx;
            private Integer distance;
            private Integer duration;
            /**
             * All four connector counts start null in this type.
             */
            private Integer quickConn;
            private Integer normalConn;
            private Integer freeQuickConn;
            private Integer freeNormalConn;

            public String getAccessorialDesc() {
                return accessorialDesc;
            }

            public void setAccessorialDesc(String accessorialDesc) {
                this.accessorialDesc = accessorialDesc;
            }

            public String getActDesc() {
                return actDesc;
            }

            public void setActDesc(String actDesc) {
                this.actDesc = actDesc;
            }

            public String getDirDesc() {
                return dirDesc;
            }

            public void setDirDesc(String dirDesc) {
                this.dirDesc = dirDesc;
            }

            public Integer getDistance() {
                return distance;
            }

            public void setDistance(Integer distance) {
                this.distance = distance;
            }

            public Integer getDuration() {
                return duration;
            }

            public void setDuration(Integer duration) {
                this.duration = duration;
            }

            public Integer getFreeNormalConn() {
                return freeNormalConn;
            }

            public void setFreeNormalConn(Integer freeNormalConn) {
                this.freeNormalConn = freeNormalConn;
            }

            public Integer getFreeQuickConn() {
                return freeQuickConn;
            }

            public void setFreeQuickConn(Integer freeQuickConn) {
                this.freeQuickConn = freeQuickConn;
            }

            public String getInstruction() {
                return instruction;
            }

            public void setInstruction(String instruction) {
                this.instruction = instruction;
            }

            public Integer getNormalConn() {
                return normalConn;
            }

            public void setNormalConn(Integer normalConn) {
                this.normalConn = normalConn;
            }

            public Integer getQuickConn() {
                return quickConn;
            }

            public void setQuickConn(Integer quickConn) {
                this.quickConn = quickConn;
            }

            public String getRoadName() {
                return roadName;
            }

            public void setRoadName(String roadName) {
                this.roadName = roadName;
            }

            /**
             * Returns null until setPolylineIdx is called, since this list has no initializer.
             */
            public List<Integer> getPolylineIdx() {
                return polylineIdx;
            }

            public void setPolylineIdx(List<Integer> polylineIdx) {
                this.polylineIdx = polylineIdx;
            }
        }

        /**
         * A point along the route with its title, location, id, remaining-power text, duration,
         * distance, charging fields and a type code. It is used by all three waypoint lists of
         * RoutesDTO.
         */
        public static class WaypointsDTO {
            /**
             * title : string
             * polyline_idx : 0
             * location : {"lat":"string","lng":"string"}
             * id : string
             * remain_power : string
             * duration : 0
             * distance : 0
             * is_chargeable : 0
             */
            private String title;
            /**
             * A single index, not a list as in StepsDTO.
             */
            private Integer polylineIdx;
            private LocationDTO location;
            private String id;
            /**
             * Remaining power is plain text here, and this type has no parsing helper like
             * EdrivingInfoDTO's.
             */
            private String remainPower;
            private Integer duration;
            /**
             * A primitive float, so it reads 0.0 when unset, unlike the route's boxed Integer
             * distance.
             */
            private float distance;
            private Integer isChargeable;
            /**
             * chargeTimeMin, isChargeable and isSet are boxed and null until set.
             */
            private Integer chargeTimeMin;
            /**
             * A primitive int that defaults to 0, so an unset type cannot be told apart from an
             * explicit 0.
             */
            private int type;
            /**
             * The four connector counts start at 0, so their getters return 0 rather than null
             * unless a setter is given null.
             */
            private Integer freeNormalConn = 0;
            private Integer freeQuickConn = 0;
            private Integer quickConn = 0;
            private Integer normalConn = 0;
            private Integer isSet;

            /**
             * Returns the primitive type code, which is 0 when never assigned.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public Integer getFreeNormalConn() {
                return freeNormalConn;
            }

            public void setFreeNormalConn(Integer freeNormalConn) {
                this.freeNormalConn = freeNormalConn;
            }

            public Integer getFreeQuickConn() {
                return freeQuickConn;
            }

            public void setFreeQuickConn(Integer freeQuickConn) {
                this.freeQuickConn = freeQuickConn;
            }

            public Integer getQuickConn() {
                return quickConn;
            }

            public void setQuickConn(Integer quickConn) {
                this.quickConn = quickConn;
            }

            public Integer getNormalConn() {
                return normalConn;
            }

            public void setNormalConn(Integer normalConn) {
                this.normalConn = normalConn;
            }

            public Integer getChargeTimeMin() {
                return chargeTimeMin;
            }

            public void setChargeTimeMin(Integer chargeTimeMin) {
                this.chargeTimeMin = chargeTimeMin;
            }

            public float getDistance() {
                return distance;
            }

            public void setDistance(float distance) {
                this.distance = distance;
            }

            public Integer getDuration() {
                return duration;
            }

            public void setDuration(Integer duration) {
                this.duration = duration;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Integer getIsChargeable() {
                return isChargeable;
            }

            public void setIsChargeable(Integer isChargeable) {
                this.isChargeable = isChargeable;
            }

            public Integer getIsSet() {
                return isSet;
            }

            public void setIsSet(Integer isSet) {
                this.isSet = isSet;
            }

            /**
             * Returns null until setLocation runs, so callers check it before reading lat or lng.
             */
            public LocationDTO getLocation() {
                return location;
            }

            public void setLocation(LocationDTO location) {
                this.location = location;
            }

            public Integer getPolylineIdx() {
                return polylineIdx;
            }

            public void setPolylineIdx(Integer polylineIdx) {
                this.polylineIdx = polylineIdx;
            }

            public String getRemainPower() {
                return remainPower;
            }

            public void setRemainPower(String remainPower) {
                this.remainPower = remainPower;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * A waypoint's coordinates as lat/lng strings.
             */
            public static class LocationDTO {
                /**
                 * lat : string
                 * lng : string
                 */
                private String lat;
                private String lng;

                public String getLat() {
                    return lat;
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }

                public String getLng() {
                    return lng;
                }

                public void setLng(String lng) {
                    this.lng = lng;
                }

                @Override
                public String toString() {
                    // Builds text such as LocationDTO{lat='1.5', lng='2.5'}; a null field prints
                    // as 'null' inside the quotes.
                    return "LocationDTO{" +
                            "lat='" + lat + '\'' +
                            ", lng='" + lng + '\'' +
                            '}';
                }
            }
        }
    }
}
