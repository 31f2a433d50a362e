/*
 * Mutable holder of eight routing strings: from, to, fromPoi, toPoi, brand, policy, routeId and
 * wayPoints. Every field starts null and each setter stores its argument as given, with no parsing
 * or validation. A caller must therefore set each field it needs before passing the object on.
 */
package com.ar.melvono.alfaromeo.map.modle;

public class EvRouterRequest {
    private String brand;
    private String from;
    private String fromPoi;
    private String policy;
    private String routeId;
    private String to;
    private String toPoi;
    /**
     * wayPoints is a single String rather than a list, so several points must be packed into one
     * string before they are set.
     */
    private String wayPoints;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromPoi() {
        return fromPoi;
    }

    public void setFromPoi(String fromPoi) {
        this.fromPoi = fromPoi;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getToPoi() {
        return toPoi;
    }

    public void setToPoi(String toPoi) {
        this.toPoi = toPoi;
    }

    public String getWayPoints() {
        return wayPoints;
    }

    public void setWayPoints(String wayPoints) {
        this.wayPoints = wayPoints;
    }
}
