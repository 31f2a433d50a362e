/*
 * Holds the parameters of a remote vehicle control command as a plain bean; HomeLoader.controlCar
 * passes it to HomeRepository together with the command code, DIN and id. Fields have
 * package-private access and default to null, 0 or 0.0, so anything a caller does not set keeps
 * that default.
 */
package com.mc.android.maseraticonnect.module.module.home;

public class ControlRequest {
    String state;
    String temperatureUOM;
    int interiorTemperature;
    int fanSpeed;
    /**
     * Unlike interiorTemperature this is a double, so a target set point can carry a fraction such
     * as 21.5.
     */
    double targetTemp;
    int timeoutAfterTemp;
    int preTripTimeout;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTemperatureUOM() {
        return temperatureUOM;
    }

    public void setTemperatureUOM(String temperatureUOM) {
        this.temperatureUOM = temperatureUOM;
    }

    public int getInteriorTemperature() {
        return interiorTemperature;
    }

    public void setInteriorTemperature(int interiorTemperature) {
        this.interiorTemperature = interiorTemperature;
    }

    public int getFanSpeed() {
        return fanSpeed;
    }

    public void setFanSpeed(int fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public double getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(double targetTemp) {
        this.targetTemp = targetTemp;
    }

    public int getTimeoutAfterTemp() {
        return timeoutAfterTemp;
    }

    public void setTimeoutAfterTemp(int timeoutAfterTemp) {
        this.timeoutAfterTemp = timeoutAfterTemp;
    }

    public int getPreTripTimeout() {
        return preTripTimeout;
    }

    public void setPreTripTimeout(int preTripTimeout) {
        this.preTripTimeout = preTripTimeout;
    }


}
