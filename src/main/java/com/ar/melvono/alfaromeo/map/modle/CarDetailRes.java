/*
 * Plain holder with public fields for battery level, latitude, longitude, model and estimated
 * range.
 */
package com.ar.melvono.alfaromeo.map.modle;

public class CarDetailRes {
    public double batteryLevel;
    public double latitude;
    public double longitude;
    public String model;
    public double estimatedElectrange;
}
